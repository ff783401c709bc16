/*
 * Handles a password reset by phone: the user asks for an SMS code, then sends that code together
 * with a new password. onClickEvent routes the code button to findPassWordCode and the confirm
 * button to findPassWord. Each method checks its inputs locally before it builds a request object.
 * The request is stored in a field so that its IEventListener can read responseSuccess and mResult
 * when the call finishes.
 */
package com.talderen.mobile.activity;

import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.DPFindPassWord;
import com.talderen.mobile.http.account.DPFindPassWordCodeRequest;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.CountDownTimerUtils;
import com.talderen.mobile.utils.StringUtil;
import com.talderen.mobile.view.MyTitleBar;

public class DPFindPwdActivity extends BaseActivity {
	private EditText et_code, et_mobile, et_newpsd;
	private Button btn_ok;
	private TextView btn_code;
	private CountDownTimerUtils countDownTimerUtils;
	/**
	 * These hold the most recent request of each kind. Every button press replaces the field, and
	 * the anonymous listener reads the result through it.
	 */
	DPFindPassWordCodeRequest findPassWordRequest;
	DPFindPassWord findPassWord;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_find_pwd);
	}

	@Override
	public void setTitleView() {
		myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
		myTitleBar.setTitle(getResources().getString(R.string.find_pwd));
		myTitleBar.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The title margin is adjusted only on KitKat (API 19) and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			myTitleBar.setTitleMargnTop();
		}
	}

	@Override
	public void initView() {
		btn_code = (TextView) findViewById(R.id.btn_code);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		et_code = (EditText) findViewById(R.id.et_code);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_newpsd = (EditText) findViewById(R.id.et_new_pwd);
	}

	@Override
	public void initEvents() {
		btn_code.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
	}

	@Override
	public void objectLogic() {
	}

	@Override
	public void onClickEvent(View v) {
		if (v == btn_code) {
			findPassWordCode();
		} else if (v == btn_ok) {
			findPassWord();
		}
	}

	public void findPassWordCode() {
		// The number is validated after trimming. An invalid number shows a toast and sends
		// nothing, and no countdown starts.
		if (!StringUtil.isMobileNO(et_mobile.getText().toString().trim())) {
			CommonTools.ToastMessage(mActThis, "请输入正确格式的手机号码");
		} else {
			// The countdown starts before the request is sent: 60000 ms in 1000 ms ticks, which is
			// 60 one-second steps on btn_code. It keeps running whether or not the request later
			// succeeds.
			countDownTimerUtils = new CountDownTimerUtils(btn_code, 60000, 1000);
			countDownTimerUtils.start();
			findPassWordRequest = new DPFindPassWordCodeRequest();
			findPassWordRequest.setMobile(et_mobile.getText().toString());
			findPassWordRequest
					.setOnEventListener(new HttpTaskRunner.IEventListener() {
						@Override
						public void onFinished(Message msg) {
							// A toast appears only when the response succeeds and mResult equals
							// ApiConstant.OK. Every other outcome finishes without user feedback.
							if (findPassWordRequest.responseSuccess()) {
								if (findPassWordRequest.mResult == ApiConstant.OK) {
									CommonTools.ToastMessage(mActThis, "短信已发送");
								}
							}
						}
					});
			// An exception from execute is only printed, and the countdown already started stays
			// active.
			try {
				findPassWordRequest.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void findPassWord() {
		String mobile = et_mobile.getText().toString().trim();
		String code = et_code.getText().toString().trim();
		String newpsd = et_newpsd.getText().toString().trim();
		// The checks run in order, and the first failure shows its toast and stops. For "12345",
		// the empty check passes and the format check fails, so the code and password are never
		// looked at.
		if (TextUtils.isEmpty(mobile)) {
			CommonTools.ToastMessage(mActThis, "请输入手机号码");
		} else if (!StringUtil.isMobileNO(mobile)) {
			CommonTools.ToastMessage(mActThis, "请输入正确格式的手机号码");
		} else if (TextUtils.isEmpty(code)) {
			CommonTools.ToastMessage(mActThis, "请输入验证码");
		} else if (TextUtils.isEmpty(newpsd)) {
			CommonTools.ToastMessage(mActThis, "请输入新的密码");
		} else if (newpsd.length() < 6) {
			CommonTools.ToastMessage(mActThis, "密码位数不得小于6位");
		} else {
			// The loading dialog stays up until the listener finishes. The listener dismisses it
			// on every path, including a failed response.
			loadDialog.show();
			findPassWord = new DPFindPassWord();
			findPassWord.setMobile(mobile);
			findPassWord.setCode(code);
			findPassWord.setPassword(newpsd);
			findPassWord.setOnEventListener(new HttpTaskRunner.IEventListener() {
				@Override
				public void onFinished(Message msg) {
					if (findPassWord.responseSuccess()) {
						// On OK the screen closes. On any other result code the server's
						// mHelpMessage is shown. When responseSuccess is false, no toast appears
						// at all.
						if (findPassWord.mResult == ApiConstant.OK) {
							CommonTools.ToastMessage(mActThis, "密码找回成功");
							finish();
						} else {
							CommonTools.ToastMessage(mActThis,
									findPassWord.mHelpMessage);
						}
					}
					loadDialog.dismiss();
				}
			});
			try {
				findPassWord.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

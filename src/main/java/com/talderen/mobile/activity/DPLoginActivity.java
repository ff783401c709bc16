/*
 * Collects an account and password, sends them through a UserLogin request, and on success stores
 * the returned user in CacheConfig and closes. login validates the trimmed fields before showing
 * loadDialog and executing the request. The listener runs when the request finishes, cancels the
 * dialog and branches first on whether the request succeeded and then on the result code. The
 * other buttons open the password recovery and registration screens.
 */
package com.talderen.mobile.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.UserLogin;
import com.talderen.mobile.model.DPUserInfo;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.view.MyTitleBar;

public class DPLoginActivity extends BaseActivity {
	private EditText user_account;
	private EditText user_pwd;
	private TextView tv_forget_pwd;
	private Button btn_login;
	private LinearLayout btn_person_reg;
	private LinearLayout btn_com_reg;
	/**
	 * Kept in a field so the finish listener can read the response from the same request object it
	 * was registered on.
	 */
	UserLogin mUserLogin;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_login);
	}

	@Override
	public void setTitleView() {
		myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
		myTitleBar.setTitle(getResources().getString(R.string.login));
		// Hides the soft keyboard before closing, so it does not stay on screen after the activity
		// finishes.
		myTitleBar.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm.isActive()&&getCurrentFocus()!=null){
					if (getCurrentFocus().getWindowToken()!=null) {
						// The focus and window-token checks avoid hiding against a view that has
						// no window.
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
				finish();
			}
		});
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			myTitleBar.setTitleMargnTop();
		}
	}

	@Override
	public void initView() {
		user_account = (EditText) findViewById(R.id.user_account);
		user_pwd = (EditText) findViewById(R.id.user_pwd);
		tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_person_reg = (LinearLayout) findViewById(R.id.btn_person_reg);
		btn_com_reg = (LinearLayout) findViewById(R.id.btn_com_reg);
	}

	@Override
	public void initEvents() {
		tv_forget_pwd.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_person_reg.setOnClickListener(this);
		btn_com_reg.setOnClickListener(this);
	}

	@Override
	public void objectLogic() {

	}

	private void login(){
		// Both fields are trimmed, so input made only of spaces counts as empty and is rejected
		// with a toast before any request is built.
		String user_name=user_account.getText().toString().trim();
		String user_password=user_pwd.getText().toString().trim();

		if(TextUtils.isEmpty(user_name)){
			CommonTools.ToastMessage(mActThis,"请输入用户名");
		}else if(TextUtils.isEmpty(user_password)){
			CommonTools.ToastMessage(mActThis,"请输入密码");
		}else{
			// The dialog is cancelled first thing in onFinished, whatever the outcome.
			loadDialog.show();

			mUserLogin = new UserLogin();
			mUserLogin.setUsername(user_name);
			mUserLogin.setPassword(user_password);
			mUserLogin.setOnEventListener(new HttpTaskRunner.IEventListener() {
				@Override
				public void onFinished(Message msg) {
					loadDialog.cancel();
					// responseSuccess gates the result code: a failed request shows mErrorInfo,
					// while a completed one is split by mResult into OK, 906 with a fixed message,
					// and any other code showing mHelpMessage.
					if(mUserLogin.responseSuccess()){
						if(mUserLogin.mResult == ApiConstant.OK){
							DPUserInfo mDpUserInfo = DPUserInfo.getUserInfo(mUserLogin.getResultData());

							// The uid, approve flag, drpcode and whole user object all go into the
							// CacheConfig singleton, which DPIndexActivity checks before opening
							// its order and settlement tabs.
							CacheConfig.getInstance().setUserId(mDpUserInfo.getUid());
							CacheConfig.getInstance().setApprove(mDpUserInfo.getApprove());
							CacheConfig.getInstance().setUserInfo(mDpUserInfo);
							CacheConfig.getInstance().setDRPcode(mDpUserInfo.getDrpcode());
							CacheConfig.getInstance().setUserInfo(mDpUserInfo);
							//隐藏软键盘
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							if (imm.isActive()&&getCurrentFocus()!=null){
								if (getCurrentFocus().getWindowToken()!=null) {
									imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
								}
							}
							// The toast and both broadcasts still go out after finish, since they
							// need only this activity's context; the two broadcast actions let
							// other screens refresh user and distribution state.
							finish();
							CommonTools.ToastMessage(mActThis,"登录成功");
							//发送广播更新个人数据
							sendBroadcast(new Intent("UPDATEPERSONDATA"));
							//发送广播更新分销状态
							sendBroadcast(new Intent("UPDATEFXSTATE"));
						}else if(mUserLogin.mResult == 906){
							CommonTools.ToastMessage(mActThis,"账号或密码错误");
						}else{
							CommonTools.ToastMessage(mActThis,mUserLogin.mHelpMessage);
						}
					}else{
						CommonTools.ToastMessage(mActThis,mUserLogin.mErrorInfo);
					}
				}
			});
			// An exception thrown while starting the request is only printed to the log.
			try {
				mUserLogin.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClickEvent(View v) {
		//忘记密码
		if(v == tv_forget_pwd){
			CommonTools.startActivity(mActThis,DPFindPwdActivity.class);
		}else if(v == btn_login){
			login();
		}else if(v == btn_person_reg){
			CommonTools.startActivity(mActThis,DPRegisterActivity.class);
		}else if(v == btn_com_reg){
		}
	}

}

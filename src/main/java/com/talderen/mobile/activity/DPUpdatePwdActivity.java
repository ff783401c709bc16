/*
 * Lets the user change the password. A click on the button checks that the trimmed old and new
 * passwords are not empty, then sends an UpdatePasswordRequest with the cached user id behind the
 * loading dialog. On an OK result it opens the login screen, clears the cache, sends the "FINISH"
 * and "UPDATEWULOGIN" broadcasts and finishes. Otherwise it shows the server's help message, or
 * the error text if the request failed.
 */
package com.talderen.mobile.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.UpdatePasswordRequest;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.view.MyTitleBar;

public class DPUpdatePwdActivity extends BaseActivity {

	private EditText et_old_pass;
	private EditText et_new_pass;
	private Button update_pass;
	
	UpdatePasswordRequest updatePasswordRequest;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_update_pwd);

	}

	@Override
	public void setTitleView() {
		myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
		myTitleBar.setTitle(getResources().getString(R.string.update_pwd));
		myTitleBar.setLeftButtonListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			myTitleBar.setTitleMargnTop();
		}
	}

	@Override
	public void initView() {
		et_old_pass = (EditText) findViewById(R.id.et_old_pass);
		et_new_pass = (EditText) findViewById(R.id.et_new_pass);
		update_pass = (Button) findViewById(R.id.update_pass);
	}

	@Override
	public void initEvents() {
		// The activity itself is registered as the button's click listener.
		update_pass.setOnClickListener(this);
	}

	@Override
	public void objectLogic() {

	}

	@Override
	public void onClickEvent(View vClick) {
		// Input is trimmed, so spaces alone count as empty. The old password is checked first, so
		// only one message appears at a time.
		if (vClick == update_pass) {
			String old = et_old_pass.getText().toString().trim();
			String newStr = et_new_pass.getText().toString().trim();
			if (TextUtils.isEmpty(old)) {
				CommonTools.ToastMessage(mActThis, "请输入旧密码");
			} else if (TextUtils.isEmpty(newStr)) {
				CommonTools.ToastMessage(mActThis, "请输入新密码");
			} else {
				updatePass(CacheConfig.getInstance().getUserId(), old, newStr);
			}
		}
	}

	/**
	 * The listener reads the request back through the field, so the field must still hold this
	 * request when onFinished runs.
	 */
	private void updatePass(String uid, String old, String newStr) {

		loadDialog.show();
		updatePasswordRequest = new UpdatePasswordRequest();
		updatePasswordRequest.setUid(uid);
		updatePasswordRequest.setOldpassword(old);
		updatePasswordRequest.setNewpassword(newStr);

		updatePasswordRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {

			@Override
			public void onFinished(Message msg) {
				loadDialog.cancel();

				// responseSuccess covers the transport; mResult is the API status inside a
				// received response.
				if (updatePasswordRequest.responseSuccess()) {
					if (updatePasswordRequest.mResult == ApiConstant.OK) {
						CommonTools.ToastMessage(mActThis, "修改成功，请重新登录");
						// The login screen is started before the cache is cleared, and both
						// broadcasts go out before this screen finishes.
						Intent intent = new Intent(mActThis, DPLoginActivity.class);
						startActivity(intent);
						CacheConfig.getInstance().clearAcache();
						sendBroadcast(new Intent("FINISH"));
						sendBroadcast(new Intent("UPDATEWULOGIN"));
						finish();
					} else {
						CommonTools.ToastMessage(mActThis,
								updatePasswordRequest.mHelpMessage);
					}
				} else {

					CommonTools.ToastMessage(mActThis,
							updatePasswordRequest.mErrorInfo);
				}
			}
		});
		// Exceptions from execute are caught and only printed.
		try {
			updatePasswordRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

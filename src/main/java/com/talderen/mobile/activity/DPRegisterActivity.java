/*
 * Registers a user from a username and password, optionally linked to a recommender found by
 * scanning a QR code. personReg checks both fields, builds the UserReg request and hands control
 * to userNameIsExist. That callback executes the registration only when the server does not report
 * the name as taken. The scan path decrypts the scanned text into drpcode and looks up the
 * recommender, setting recommand_id. Both values default to "0" and are copied into the request
 * when it is built.
 */
package com.talderen.mobile.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.GetRecommondRequest;
import com.talderen.mobile.http.account.UserNameIsexist;
import com.talderen.mobile.http.account.UserReg;
import com.talderen.mobile.model.DPRecommond;
import com.talderen.mobile.utils.AesUtil;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.view.MyTitleBar;

public class DPRegisterActivity extends BaseActivity {
    private Button btn_enter, btn_QRcode;
    private EditText et_reg_username, et_reg_password;
    private TextView tv_tuijianren;
    /**
     * Built in personReg but executed from the name-check callback, so it must exist before
     * userNameIsExist runs.
     */
    UserReg mUserReg;
    GetRecommondRequest getRecommondRequest;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
        myTitleBar.setTitle(getResources().getString(R.string.register));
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
        btn_enter = (Button) findViewById(R.id.btn_enter);
        et_reg_username = (EditText) findViewById(R.id.et_reg_username);
        et_reg_password = (EditText) findViewById(R.id.tv_reg_password);
        tv_tuijianren = (TextView) findViewById(R.id.tv_tuijianren);
        btn_QRcode = (Button) findViewById(R.id.btn_QRcode);
    }

    @Override
    public void initEvents() {
        btn_enter.setOnClickListener(this);
        btn_QRcode.setOnClickListener(this);
    }

    @Override
    public void objectLogic() {
    }

    /**
     * A blank username or password, after trimming, only shows a toast and sends nothing.
     */
    private void personReg() {
        String username = et_reg_username.getText().toString()
                .trim();
        String password = et_reg_password.getText().toString()
                .trim();

        mUserReg = new UserReg();
        if (TextUtils.isEmpty(username)) {
            CommonTools.ToastMessage(mActThis, "用户名不能为空");
        } else {
            if (TextUtils.isEmpty(password)) {
                CommonTools.ToastMessage(mActThis, "密码不能为空");
            } else {
                // One loading dialog covers both the name check and the registration; whichever
                // callback ends the chain cancels it.
                loadDialog.show();

                mUserReg.setUsername(username);
                mUserReg.setPassword(password);
                // drpcode and recommand_id are read now, so a scan finishing after this point does
                // not change this request.
                mUserReg.setBlongid(drpcode);
                mUserReg.setRecommendid(recommand_id);
                mUserReg.setOnEventListener(new HttpTaskRunner.IEventListener() {
                    @Override
                    public void onFinished(Message message) {
                        loadDialog.cancel();
                        // Three outcomes: transport failure shows the error info, a non-OK result
                        // shows the server's help message, and OK hides the keyboard, closes the
                        // screen and confirms.
                        if (mUserReg.responseSuccess()) {
                            if (mUserReg.mResult == ApiConstant.OK) {
                                // The keyboard is hidden only if it is active and a focused view
                                // has a window token, so finish() is not left with the keyboard
                                // open.
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                // 判断软键盘是否激活
                                if (imm.isActive()
                                        && getCurrentFocus() != null) {
                                    if (getCurrentFocus().getWindowToken() != null) {
                                        imm.hideSoftInputFromWindow(
                                                getCurrentFocus().getWindowToken(),
                                                InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                }
                                finish();
                                CommonTools.ToastMessage(mActThis, "注册成功");
                            } else {
                                CommonTools.ToastMessage(mActThis, mUserReg.mHelpMessage);
                            }
                        } else {
                            CommonTools.ToastMessage(mActThis, mUserReg.mErrorInfo);
                        }
                    }
                });
                // The registration is sent once the name is known to be free
                userNameIsExist(username);
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        if (v == btn_enter) {
            personReg();
        } else if (v == btn_QRcode) {
            Intent openCameraIntent = new Intent(this, CaptureActivity.class);
            startActivityForResult(openCameraIntent, SCANNER_REQUEST);
        }
    }

    UserNameIsexist userNameIsexist;

    /**
     * Fields are kept so the callback can read the response; each call replaces the previous
     * request object.
     */
    private void userNameIsExist(String username) {
        userNameIsexist = new UserNameIsexist();
        userNameIsexist.setUsername(username);
        userNameIsexist.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message message) {
                if (userNameIsexist.responseSuccess()) {
                    // An OK result here means the name already exists, so registration stops and
                    // focus returns to the username field; any other result goes on to register.
                    if (userNameIsexist.mResult == ApiConstant.OK) {
                        loadDialog.cancel();
                        CommonTools.ToastMessage(mActThis, "用户名已经存在,请更换用户名");
                        et_reg_username.requestFocus();
                    } else {
                        try {
                            mUserReg.execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    loadDialog.cancel();
                    CommonTools.ToastMessage(mActThis, userNameIsexist.mErrorInfo);
                }
            }
        });
        try {
            userNameIsexist.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code for the QR scanner; onActivityResult reads only this code.
     */
    public static final int SCANNER_REQUEST = 0;
    /**
     * "0" is sent when no code was scanned or decryption failed.
     */
    private String drpcode = "0";
    private String recommand_id = "0";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan is handled; its "result" extra holds the encrypted code.
        if (resultCode == RESULT_OK) {
            if (requestCode == SCANNER_REQUEST) {
                Bundle bundle = data.getExtras();
                String scanResult = bundle.getString("result");
                try {
                    // If decryption throws, drpcode goes back to "0" and no recommender lookup is
                    // made.
                    drpcode = AesUtil.desEncrypt(scanResult);
                    ifExistRecommond(drpcode);

                } catch (Exception e) {
                    drpcode = "0";
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * On a found recommender, its id is kept for registration and its name shown. Otherwise
     * recommand_id resets to "0" while drpcode keeps the decrypted value.
     */
    private void ifExistRecommond(String drpcode) {
        loadDialog.show();
        getRecommondRequest = new GetRecommondRequest();
        getRecommondRequest.setDrpcode(drpcode);
        getRecommondRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message message) {
                loadDialog.cancel();
                if (getRecommondRequest.responseSuccess()) {
                    if (getRecommondRequest.mResult == ApiConstant.OK) {
                        //推荐人存在
                        DPRecommond recommond = DPRecommond.getRecommand(getRecommondRequest.getResultData());
                        recommand_id = recommond.getId();
                        tv_tuijianren.setText(recommond.getUsername());
                    } else {
                        recommand_id = "0";
                        CommonTools.ToastMessage(mActThis, "推荐人不存在");
                    }
                } else {
                    recommand_id = "0";
                    CommonTools.ToastMessage(mActThis, "推荐人不存在");
                }
            }
        });
        try {
            getRecommondRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

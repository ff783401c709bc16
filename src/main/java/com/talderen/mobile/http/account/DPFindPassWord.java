/*
 * Resets a password through the FindPassword interface using the mobile number, the new password
 * and a verification code. The caller sets all three as strings. putBodys encrypts each key and
 * value after the interface ID, and parseData runs the parent's parsing before keeping any
 * non-empty reply. DPFindPassWordCodeRequest is the request in this package that sends a mobile
 * number to FindPasswordCode.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

/*
* 找回密码
* */
public class DPFindPassWord extends ZModelTask {
    private String resultData;
    private String password;//密码
    private String code;//验证码
    private String mobile;//手机号
    public DPFindPassWord() {
        mUrl = "https://api.shop.example/Api/Interface/app.html";
        mMethod = "POST";
    }
    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void parseData(String data) throws JSONException {
        // The parent's parsing runs first, so if it throws, resultData is not updated.
        super.parseData(data);
        if (!TextUtils.isEmpty(data)) {
            resultData=data;
        }
    }
    //mobile password code InterfaceID
    @Override
    public void putBodys() {
        super.putBodys();
        try {
            putPostBody( AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("FindPassword"));
            putPostBody( AesUtil.encrypt("mobile"), AesUtil.encrypt(getMobile()));
            // The password is encrypted with AesUtil like every other value, and this class does
            // no hashing.
            putPostBody(AesUtil.encrypt("password"), AesUtil.encrypt(getPassword()));
            putPostBody( AesUtil.encrypt("code"), AesUtil.encrypt(getCode()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

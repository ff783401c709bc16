/*
 * Asks the FindPasswordCode interface for a password-reset code for one mobile number and keeps
 * the raw reply. The caller sets the number before putBodys encrypts the key and value and adds
 * them after the parent's pairs. parseData runs the parent's parsing, then stores any non-empty
 * reply.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

/*
* 获取找回密码验证码：
* */
public class DPFindPassWordCodeRequest extends ZModelTask {
    private String resultData;

    public DPFindPassWordCodeRequest() {
        mUrl = "http://api.shop.example/Api/Interface/app.html";
        mMethod = "POST";
    }

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public void parseData(String data) throws JSONException {
        super.parseData(data);
        if (!TextUtils.isEmpty(data)) {
            resultData=data;
        }
    }
    @Override
    public void putBodys() {
        super.putBodys();
        // If encrypting the number throws, only the interface ID pair has been added, and the
        // error is only printed.
        try {
            putPostBody( AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("FindPasswordCode"));
            putPostBody( AesUtil.encrypt("mobile"), AesUtil.encrypt(getMobile()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

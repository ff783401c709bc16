/*
 * Sends the "EditPassword" interface call with uid, oldpassword and newpassword and keeps the JSON
 * reply. The endpoint uses the https scheme. The setters must run before putBodys, which encrypts
 * each field name and value with AesUtil. parseData stores any non-empty reply in resultData
 * without calling super.parseData, so base-class parsing is skipped here.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;
import android.util.Log;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class UpdatePasswordRequest extends ZModelTask {
    public static final String TAG = "UpdatePasswordRequest";
    private String resultData;
    private String oldpassword;
    private String newpassword;
    private String uid;

    public UpdatePasswordRequest() {
        mUrl = "https://shop-api.example/Api/Interface/drp.html";
        mMethod = "POST";
    }

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public String getOldpassword() {
        return oldpassword;
    }

    public void setOldpassword(String oldpassword) {
        this.oldpassword = oldpassword;
    }

    public String getNewpassword() {
        return newpassword;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void putBodys() {
        super.putBodys();
        // The debug log line runs only after all four pairs are added. An encrypt failure jumps to
        // the catch, skips the later pairs and the log, and is only printed.
        try {
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("EditPassword"));
            putPostBody(AesUtil.encrypt("uid"), AesUtil.encrypt(getUid()));
            putPostBody(AesUtil.encrypt("oldpassword"), AesUtil.encrypt(getOldpassword()));
            putPostBody(AesUtil.encrypt("newpassword"), AesUtil.encrypt(getNewpassword()));
            Log.d(TAG, toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseData(String json) throws JSONException {
        // Null or empty replies leave resultData unchanged.
        if (!TextUtils.isEmpty(json)) {
            setResultData(json);
        }
    }
}

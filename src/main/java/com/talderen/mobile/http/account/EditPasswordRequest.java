/*
 * Sends a password change for one user as an encrypted POST and keeps the server reply. uid and
 * the old and new passwords must be set before putBodys, which adds all three without emptiness
 * checks, each key and value passing through AesUtil.encrypt. parseData calls the parent first,
 * then stores a non-empty reply for getResultData.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class EditPasswordRequest extends ZModelTask {
    private String resultData;

    private String uid;
    /**
     * The passwords are held as plain strings in this object until putBodys encrypts them into the
     * body.
     */
    private String oldpassword;
    private String newpassword;

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public EditPasswordRequest() {
        mUrl = "http://drp.shop.example/Api/Interface/drp.html";
        mMethod = "POST";
    }

    @Override
    public void parseData(String data) throws JSONException {
        // Parent parsing runs before the reply is kept, so it runs even when data is empty.
        super.parseData(data);
        if (!TextUtils.isEmpty(data)) {
            resultData = data;
        }
    }

    @Override
    public void putBodys() {
        super.putBodys();
        // Null fields are passed to encrypt as they are; what that yields depends on AesUtil.
        try {
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("EditPassword"));
            putPostBody(AesUtil.encrypt("uid"), AesUtil.encrypt(getUid()));
            putPostBody(AesUtil.encrypt("oldpassword"), AesUtil.encrypt(getOldpassword()));
            putPostBody(AesUtil.encrypt("newpassword"), AesUtil.encrypt(getNewpassword()));
        } catch (Exception e) {
            // The failure is printed, and the remaining fields are skipped.
            e.printStackTrace();
        }
    }
}

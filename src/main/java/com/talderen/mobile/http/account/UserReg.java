/*
 * Registration request. The four setters fill username, password, blongid and recommendid.
 * putBodys then sends them with the InterfaceID Register, each key and each value passed through
 * AesUtil.encrypt. parseData keeps the raw reply text in resultData. All four fields are read only
 * when putBodys runs, so they must be set before it.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;
import android.util.Log;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class UserReg extends ZModelTask{
    public static final String TAG = "UserReg";
    private String resultData;

    public UserReg() {
        mUrl = "http://shop.example/Api/Interface/drp.html";
        mMethod = "POST";
    }

    /**
     * Each of these four is sent as its own pair; a field never set is still passed to
     * AesUtil.encrypt, as null.
     */
    private String username;
    private String password;
    private String blongid;
    private String recommendid;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRecommendid() {
        return recommendid;
    }

    public void setRecommendid(String recommendid) {
        this.recommendid = recommendid;
    }

    public String getBlongid() {
        return blongid;
    }

    public void setBlongid(String blongid) {
        this.blongid = blongid;
    }

    @Override
    public void putBodys() {
        super.putBodys();
        try {
            // Pairs are added in this fixed order. An exception from any encrypt call skips every
            // later pair and the log call, and is only printed by the catch.
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("Register"));
            putPostBody(AesUtil.encrypt("username"), AesUtil.encrypt(getUsername()));
            putPostBody(AesUtil.encrypt("password"), AesUtil.encrypt(getPassword()));
            putPostBody(AesUtil.encrypt("blongid"), AesUtil.encrypt(getBlongid()));
            putPostBody(AesUtil.encrypt("recommendid"), AesUtil.encrypt(getRecommendid()));
            Log.d(TAG, toString());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void parseData(String data) throws JSONException {
        // Only a non-null, non-empty response replaces resultData; otherwise the previous value
        // remains.
        if (!TextUtils.isEmpty(data)) {
            resultData = data;
        }
    }
}

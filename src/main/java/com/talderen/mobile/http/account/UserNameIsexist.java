/*
 * Asks the server whether a username exists. After setUsername, putBodys adds the encrypted
 * InterfaceID and username pairs and logs the toString text. parseData then stores the raw
 * response for getResultData.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;
import android.util.Log;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class UserNameIsexist extends ZModelTask {
    public static final String TAG = "UserNameIsexist";
    private String resultData;

    private String username;

    public UserNameIsexist(){
        mUrl = "http://shop.example/Api/Interface/drp.html";
        mMethod = "POST";
    }

    public static String getTAG() {
        return TAG;
    }

    public String getResultData() {
        return resultData;
    }

    public String getUsername() {
        return username;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public void putBodys() {
        super.putBodys();
        try {
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("userNameIsExist"));
            putPostBody(AesUtil.encrypt("username"), AesUtil.encrypt(getUsername()));
            // Runs only after both pairs were added; if an encrypt call throws, control jumps to
            // the catch and this log line is skipped too.
            Log.d(TAG, toString());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void parseData(String data) throws JSONException {
        // A null or empty response is not stored, so getResultData keeps its previous value, which
        // is null on a fresh task.
        if (!TextUtils.isEmpty(data)) {
            setResultData(data);
        }
    }

    @Override
    public String toString() {
        return "UserNameIsExist{" +
                "usernaem"+username+
                '}';
    }
}

/*
 * Builds and holds a login request: the constructor fixes the endpoint and the POST method, and
 * the caller fills username and password. putBodys then adds three encrypted key/value pairs, and
 * parseData keeps the raw response text for getResultData. The setters must run before putBodys,
 * because it reads the fields at that moment.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;
import android.util.Log;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class UserLogin extends ZModelTask {
    public static final String TAG = "UserLogin";
    /**
     * Raw response text, set only by parseData; it stays null until a non-empty response arrives.
     */
    private String resultData;

    private String username;
    private String password;

    public static String getTAG() {
        return TAG;
    }

    public UserLogin(){
        mUrl = "https://shop.example/Api/Interface/drp.html";
        mMethod = "POST";
    }

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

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

    @Override
    public void putBodys() {
        super.putBodys();
        // Any exception from these calls skips the putPostBody calls after it, and the failure is
        // only printed.
        try {
            // Keys as well as values go through AesUtil.encrypt. The InterfaceID value is what
            // sets this request apart from the other account tasks that post to the same path.
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("Login"));
            putPostBody(AesUtil.encrypt("username"), AesUtil.encrypt(getUsername()));
            putPostBody(AesUtil.encrypt("password"), AesUtil.encrypt(getPassword()));
            // the password is kept out of the log
            Log.d(TAG, "UserLogin{username='" + username + "'}");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void parseData(String data) throws JSONException {
        // TextUtils.isEmpty is true for null and for a zero-length string, so either one leaves
        // the earlier resultData in place.
        if (!TextUtils.isEmpty(data)) {
            setResultData(data);
        }
    }

    @Override
    public String toString() {
        return "UserLogin{" +
                "password='" + password + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}

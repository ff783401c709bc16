/*
 * Requests the "getUserInfo" interface for one user id and keeps the JSON reply. setUser_id must
 * run before putBodys. putBodys turns the int into decimal text and encrypts it, together with the
 * names, using AesUtil. parseData stores any non-empty reply without calling super.parseData.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class UserInfo extends ZModelTask {

    /**
     * A Java int defaults to 0, so if the setter is never called the request sends "0" as the id.
     */
    private int user_id;
    private String resultData;
    public static final String TAG = "UserReg";

    public UserInfo() {
        mUrl = "http://shop-api.example/Api/Interface/drp.html";
        mMethod = "POST";
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    @Override
    public void putBodys() {
        super.putBodys();
        try {
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("getUserInfo"));
            // String.valueOf gives plain decimal text, so user_id 1057 is encrypted as "1057".
            putPostBody(AesUtil.encrypt("id"), AesUtil.encrypt(String.valueOf(getUser_id())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseData(String json) throws JSONException {

        // A null or empty reply leaves resultData unchanged.
        if (!TextUtils.isEmpty(json)) {
            setResultData(json);
        }
    }
}

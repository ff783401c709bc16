/*
 * Sends the "wantAgent" interface call for one product skucode and one uid, and keeps the JSON
 * reply. Both setters must run before putBodys, which encrypts each pair's name and value with
 * AesUtil. parseData stores any non-empty reply in resultData without calling super.parseData.
 * UserCancelAgentRequest sends the same two fields under the "unAgent" interface ID.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;
import android.util.Log;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class UserAgentRequest extends ZModelTask {

    public static final String TAG = "UserAgentRequest";
    private String resultData;
    private String skucode;
    private String uid;

    public UserAgentRequest() {
        mUrl = "http://shop-api.example/Api/Interface/drp.html";
        mMethod = "POST";
    }

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public String getSkucode() {
        return skucode;
    }

    public void setSkucode(String skucode) {
        this.skucode = skucode;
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
        // The pairs go in as interface ID, skucode, uid. The debug log runs only if none of the
        // encrypt calls throws, and a throw is just printed.
        try {
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("wantAgent"));
            putPostBody(AesUtil.encrypt("skucode"), AesUtil.encrypt(getSkucode()));
            putPostBody(AesUtil.encrypt("uid"), AesUtil.encrypt(getUid()));
            Log.d(TAG, toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseData(String json) throws JSONException {
        // A null or empty reply leaves the stored result as it was.
        if (!TextUtils.isEmpty(json)) {
            setResultData(json);
        }
    }
}

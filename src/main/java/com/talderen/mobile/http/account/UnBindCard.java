/*
 * Sends the "unbindCard" interface call for one user's bank card and keeps the JSON reply. userid
 * and bankcardid must be set before putBodys. putBodys encrypts each name and value with AesUtil.
 * parseData stores any non-empty reply without calling super.parseData, so base-class parsing does
 * not run for this request. The user field is sent under the name "userid", not "uid".
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class UnBindCard extends ZModelTask {
    public static final String TAG = "UnBindCard";
    private String resultData;
    private String userid;
    private String bankcardid;

    public UnBindCard() {
        mUrl = "http://shop-api.example/Api/Interface/drp.html";
        mMethod = "POST";
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setBankcardid(String bankcardid) {
        this.bankcardid = bankcardid;
    }

    public String getResultData() {

        return resultData;
    }

    public String getUserid() {
        return userid;
    }

    public String getBankcardid() {
        return bankcardid;
    }

    @Override
    public void parseData(String json) throws JSONException {
        // TextUtils.isEmpty is true for null and "", and in either case resultData stays as it
        // was.
        if (!TextUtils.isEmpty(json)) {
            setResultData(json);
        }
    }

    @Override
    public void putBodys() {
        super.putBodys();
        // A throw from encrypt is printed and swallowed, which may leave userid or bankcardid out
        // of the body.
        try {
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("unbindCard"));
            putPostBody(AesUtil.encrypt("userid"), AesUtil.encrypt(getUserid()));
            putPostBody(AesUtil.encrypt("bankcardid"), AesUtil.encrypt(getBankcardid()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

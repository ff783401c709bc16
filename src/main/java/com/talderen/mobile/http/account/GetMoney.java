/*
 * Sends the getMoney interface call for one user id as an encrypted POST and keeps the raw reply.
 * Set userid before putBodys; parseData stores a non-empty response for getResultData.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class GetMoney extends ZModelTask {
    private String resultData;

    public static final String TAG = "GetMoney";

    private String userid;

    public void setUserid(String userid){
        this.userid = userid;
    }

    public void setResultData(String resultData){
        this.resultData = resultData;
    }

    public String getResultData(){
        return resultData;
    }

    public String getUserid(){
        return userid;
    }

    public GetMoney(){
        mUrl = "http://drp.shop.example/Api/Interface/drp.html";
        mMethod = "POST";
    }

    @Override
    public void putBodys() {
        super.putBodys();
        try{
            // userid is put before InterfaceID here, the reverse of the other requests in this
            // package, and it is sent even when null.
            putPostBody(AesUtil.encrypt("userid"), AesUtil.encrypt(getUserid()));
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("getMoney"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void parseData(String data) throws JSONException {
        // Empty or null replies leave the previous result in place.
        if (!TextUtils.isEmpty(data)) {
            resultData = data;
        }
    }
}

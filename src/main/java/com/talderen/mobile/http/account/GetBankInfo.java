/*
 * Fetches the bank list through an encrypted POST whose only field is the interface id
 * getBankList, and keeps the raw reply. No inputs are needed; after parseData, getResultData
 * returns the last non-empty response.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class GetBankInfo extends ZModelTask {
    private String resultData;
    public static final String TAG = "GetBankInfo";

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public GetBankInfo(){
        mUrl = "http://drp.shop.example/Api/Interface/drp.html";
        mMethod = "POST";
    }

    @Override
    public void parseData(String data) throws JSONException {
        // Null or empty data leaves resultData unchanged.
        if (!TextUtils.isEmpty(data)) {
            resultData = data;
        }
    }

    @Override
    public void putBodys() {
        super.putBodys();
        try{
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("getBankList"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

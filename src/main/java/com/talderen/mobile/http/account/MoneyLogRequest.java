/*
 * Sends the "MoneyLog" interface call for one user, with start and limit as paging values.
 * putBodys reads uid, start and limit when it runs, so the setters must be called first. Each name
 * and value is encrypted with AesUtil before being added to the POST body. parseData hands the
 * reply to the base class and writes it to the error log.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;
import android.util.Log;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

/**
 * 资金记录
 */
public class MoneyLogRequest extends ZModelTask {

    private String resultData;
    private String uid;
    private String start;
    private String limit;


    public MoneyLogRequest() {

        mUrl = "http://shop-api.example/Api/Interface/drp.html";
        mMethod = "POST";
    }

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

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    @Override
    public void parseData(String json) throws JSONException {
        super.parseData(json);
        if (!TextUtils.isEmpty(json)){

        }
        Log.e("资金记录",json);

    }

    @Override
    public void putBodys() {
        super.putBodys();
        // If encryption throws partway, the pairs added before the failure remain and later ones
        // are skipped. The exception is printed and swallowed.
        try {
            putPostBody(AesUtil.encrypt("InterfaceID"),AesUtil.encrypt("MoneyLog"));
            putPostBody(AesUtil.encrypt("uid"),AesUtil.encrypt(getUid()));
            putPostBody(AesUtil.encrypt("start"),AesUtil.encrypt(getStart()));
            putPostBody(AesUtil.encrypt("limit"),AesUtil.encrypt(getLimit()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}

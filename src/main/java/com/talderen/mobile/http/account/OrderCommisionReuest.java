/*
 * Requests the "OrderCommision" interface for one user, filtered by type and paged by start and
 * limit, and keeps the JSON reply. All four fields are read inside putBodys, so they must be set
 * before the body is built. Every field name and value is encrypted with AesUtil. parseData stores
 * a non-empty reply in resultData without logging it, and getResultData returns that string.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

/**
 * 我的订单返利
 */
public class OrderCommisionReuest extends ZModelTask {

    /**
     * Last non-empty reply, or null before the first one.
     */
    private String resultData;
    private String start;
    private String uid;
    /**
     * Sent as-is under the encrypted name "type". This class applies no check or default, so the
     * server decides what values mean.
     */
    private String type;//类型
    private String limit;

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public OrderCommisionReuest() {

        mUrl = "http://shop-api.example/Api/Interface/drp.html";
        mMethod = "POST";
    }

    @Override
    public void parseData(String json) throws JSONException {
        super.parseData(json);
        // TextUtils.isEmpty covers null and "", so either leaves the stored reply unchanged.
        if (!TextUtils.isEmpty(json)){
            setResultData(json);
        }
    }

    @Override
    public void putBodys() {
        super.putBodys();
        // Pairs are added in a fixed order. A throw from encrypt stops at that point, and the
        // exception is only printed.
        try {
            putPostBody(AesUtil.encrypt("InterfaceID"),AesUtil.encrypt("OrderCommision"));
            putPostBody(AesUtil.encrypt("uid"),AesUtil.encrypt(getUid()));
            putPostBody(AesUtil.encrypt("type"),AesUtil.encrypt(getType()));
            putPostBody(AesUtil.encrypt("start"),AesUtil.encrypt(getStart()));
            putPostBody(AesUtil.encrypt("limit"),AesUtil.encrypt(getLimit()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

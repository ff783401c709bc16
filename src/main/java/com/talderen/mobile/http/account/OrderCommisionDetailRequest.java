/*
 * Asks the "OrderCommisionDetail" interface for one record, identified by id, and keeps the JSON
 * reply. setId must come before putBodys, which encrypts the field name and value with AesUtil.
 * parseData stores and logs any non-empty reply in resultData for getResultData.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;
import android.util.Log;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

/**
 * 订单返利详情
 */
public class OrderCommisionDetailRequest extends ZModelTask {

    private String resultData;
    private String id;

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public OrderCommisionDetailRequest() {
        mUrl = "http://shop-api.example/Api/Interface/drp.html";
        mMethod = "POST";
    }

    @Override
    public void parseData(String json) throws JSONException {
        super.parseData(json);
        // Null or empty replies are neither stored nor logged, so resultData keeps its previous
        // value.
        if (!TextUtils.isEmpty(json)){
            setResultData(json);
            Log.e("订单返利详情",json);
        }
    }

    @Override
    public void putBodys() {
        super.putBodys();
        // An encrypt failure is printed and swallowed, which can leave the body without the id
        // pair.
        try {
            putPostBody(AesUtil.encrypt("InterfaceID"),AesUtil.encrypt("OrderCommisionDetail"));
            putPostBody(AesUtil.encrypt("id"),AesUtil.encrypt(getId()));

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

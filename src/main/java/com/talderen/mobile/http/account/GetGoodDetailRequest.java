/*
 * Loads one product's details from the ApiConstant endpoint as an encrypted POST and keeps the raw
 * reply. Set goodsId before putBodys; parseData logs and stores any non-empty response for
 * getResultData.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;
import android.util.Log;

import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class GetGoodDetailRequest extends ZModelTask {
    private String resultData;
    private String goodsId;
    private String userId;

    public static final String TAG = "GetGoodDetailRequest";

    public GetGoodDetailRequest() {
        mUrl = ApiConstant.URL_PATH_INDOORBUY;
        mMethod = "POST";
    }

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void putBodys() {
        super.putBodys();
        try {
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("GoodsDetail"));
            // goodsId is sent even when null; no emptiness check guards it.
            putPostBody(AesUtil.encrypt("goodsId"), AesUtil.encrypt(getGoodsId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseData(String data) throws JSONException {
        // Empty replies are ignored; non-empty ones are kept and logged at error level.
        if (!TextUtils.isEmpty(data)) {
            resultData = data;
            Log.e("data->" , resultData);
        }
    }
}

/*
 * Sends a "Transfer" interface call with uid, money and type and keeps the JSON reply. The three
 * setters must run before putBodys, which reads them and adds each name and value encrypted with
 * AesUtil. parseData stores any non-empty reply in resultData.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

/**
 * 转账
 */
public class TransferRequest extends ZModelTask {

    private String resultData;
    private String uid;
    /**
     * Kept and sent as the caller's string. This class does no parsing, rounding or range check,
     * so a value such as "12.50" reaches encryption unchanged.
     */
    private String money;
    private String type;


    public TransferRequest() {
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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    @Override
    public void parseData(String json) throws JSONException {
        super.parseData(json);
        // Null or empty replies leave resultData unchanged.
        if (!TextUtils.isEmpty(json)){
            setResultData(json);

        }
    }

    @Override
    public void putBodys() {
        super.putBodys();
        // Pairs are added as uid, money, type. If encrypt throws on one, the pairs after it are
        // skipped and the exception is only printed.
        try {
            putPostBody(AesUtil.encrypt("InterfaceID"),AesUtil.encrypt("Transfer"));
            putPostBody(AesUtil.encrypt("uid"),AesUtil.encrypt(getUid()));
            putPostBody(AesUtil.encrypt("money"),AesUtil.encrypt(getMoney()));
            putPostBody(AesUtil.encrypt("type"),AesUtil.encrypt(getType()));

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

/*
 * Requests the "Level" interface for one user, paged by start and limit, and stores the JSON
 * reply. The values must be in place before putBodys runs, since it encrypts each field name and
 * value with AesUtil and adds them to the POST body. parseData later keeps any non-empty reply in
 * resultData. uid, start and limit are public, so callers may assign them directly and the getters
 * read the same storage.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;
import android.util.Log;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

/**
 * 层级数据
 */
public class LevelRequest extends ZModelTask {

    /**
     * Holds the last non-empty reply and stays null until one arrives.
     */
    private String resultData;
    public String uid;
    public String start;
    public String limit;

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

    public LevelRequest() {
        mUrl = "http://shop-api.example/Api/Interface/drp.html";
        mMethod = "POST";
    }


    @Override
    public void parseData(String json) throws JSONException {
        super.parseData(json);
        // A null or empty reply leaves resultData as it was.
        if (!TextUtils.isEmpty(json)){
            setResultData(json);
            Log.e("层级数据->",json);
        }
    }

    @Override
    public void putBodys() {
        super.putBodys();
        // A failure in any encrypt call stops the remaining pairs from being added and is only
        // printed.
        try{
            putPostBody(AesUtil.encrypt("InterfaceID"),AesUtil.encrypt("Level"));
            putPostBody(AesUtil.encrypt("uid"),AesUtil.encrypt(getUid()));
            putPostBody(AesUtil.encrypt("start"),AesUtil.encrypt(getStart()));
            putPostBody(AesUtil.encrypt("limit"),AesUtil.encrypt(getLimit()));

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

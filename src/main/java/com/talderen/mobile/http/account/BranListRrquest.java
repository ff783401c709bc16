/*
 * Requests the brand list for one class from the BrandList interface at
 * ApiConstant.URL_PATH_INDOORBUY and keeps the raw reply. The caller sets classId before putBodys
 * encrypts it together with its key. parseData runs the parent's parsing and then stores any
 * non-empty text.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

/**
 * 品牌列表
 */
public class BranListRrquest extends ZModelTask {

    public BranListRrquest() {
        mUrl = ApiConstant.URL_PATH_INDOORBUY;
        mMethod = "POST";
    }
    private String resultData;
    private String classId;

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }


    @Override
    public void parseData(String data) throws JSONException {
        super.parseData(data);
        // An empty or null reply keeps the previous resultData.
        if (!TextUtils.isEmpty(data)) {
              resultData=data;
        }
    }
    @Override
    public void putBodys() {
        super.putBodys();
        // The interface ID here is encrypted from a literal, while BannerListRequest takes its ID
        // from ApiConstant.
        try {
            putPostBody( AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("BrandList"));
            putPostBody( AesUtil.encrypt("classId"), AesUtil.encrypt(getClassId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

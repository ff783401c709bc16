/*
 * Requests a list for one classId from the endpoint and interface ID given by ApiConstant, and
 * keeps the JSON reply. Changing URL_PATH_INDOORBUY or PRODUCTADDRESS in ApiConstant changes this
 * request too. setClassId must run before putBodys, which encrypts the name and value of each pair
 * with AesUtil. parseData keeps any non-empty reply in resultData.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

/**
 * 产地
 */
public class OriginListRequest extends ZModelTask {
    private String resultData;
    private String classId;


    public OriginListRequest() {
        mUrl = ApiConstant.URL_PATH_INDOORBUY;
        mMethod = "POST";

    }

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
    public void parseData(String json) throws JSONException {
        super.parseData(json);
        // A null or empty reply is ignored, so resultData keeps its earlier value.
        if (!TextUtils.isEmpty(json)) {
            setResultData(json);

        }
    }

    @Override
    public void putBodys() {
        super.putBodys();
        // If encryption fails, the exception is printed and the body may lack the classId pair.
        try {
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt(ApiConstant.PRODUCTADDRESS));
            putPostBody(AesUtil.encrypt("classId"), AesUtil.encrypt(getClassId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Asks the banner list interface for one page of banners filtered by a class value, and keeps the
 * raw reply. The endpoint comes from ApiConstant.URL_PATH_INDOORBUY and the interface ID from
 * ApiConstant.BannerList. Class, start and limit are strings that the caller sets. putBodys
 * encrypts each name and value before adding it to the POST body. parseData passes the reply to
 * the parent first and keeps it if it is non-empty.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

/**
 * Banner列表
 */
public class BannerListRequest extends ZModelTask {

    public BannerListRequest() {
        mUrl = ApiConstant.URL_PATH_INDOORBUY;
        mMethod = "POST";
    }
    private String resultData;
    private String className;
    private String start;

    /**
     * The getter is spelled getCLass and putBodys calls it by that name, so a rename must change
     * both places.
     */
    public String getCLass() {
        return className;
    }

    public void setClass(String className) {
        this.className = className;
    }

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

    /**
     * Start and limit are sent as given, with no number check here: "0" and "10" go out as those
     * strings once encrypted.
     */
    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    private String limit;

    @Override
    public void parseData(String data) throws JSONException {
        // The parent's parsing runs before the raw text is kept, so any exception it throws skips
        // the assignment below.
        super.parseData(data);
        if (!TextUtils.isEmpty(data)) {
              resultData=data;
        }
    }
    @Override
    public void putBodys() {
        super.putBodys();

        try {
            putPostBody( AesUtil.encrypt("InterfaceID"), AesUtil.encrypt(ApiConstant.BannerList));
            putPostBody( AesUtil.encrypt("class"), AesUtil.encrypt(getCLass()));
            putPostBody( AesUtil.encrypt("start"), AesUtil.encrypt(getStart()));
            putPostBody( AesUtil.encrypt("limit"), AesUtil.encrypt(getLimit()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Fetches one page of the members directly below a user from the DirectMember interface and keeps
 * the raw reply. uid, start and limit are public string fields that can be set directly or through
 * the setters. putBodys reads them through the getters, encrypts each key and value, and appends
 * them after the parent's pairs. parseData runs the parent's parsing, then stores and logs any
 * non-empty reply.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;
import android.util.Log;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

/*
* 下线人员接口
* */
public class DirectMemberRequest extends ZModelTask {
    private String resultData;
    public DirectMemberRequest() {
        mUrl = "http://api.shop.example/Api/Interface/app.html";
        mMethod = "POST";
    }
    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    /**
     * The field is public, so a caller can skip setUid; putBodys reads whatever the field holds
     * when it runs.
     */
    public String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * These are strings, unlike the int start and limit in CollectionListRequest, so values like
     * "0" and "20" are sent exactly as the caller wrote them.
     */
    public String start;
    public String limit;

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
    public void parseData(String data) throws JSONException {
        super.parseData(data);
        if (!TextUtils.isEmpty(data)) {
            resultData=data;
            // The reply is logged at error level under the tag "data->", and only when it is
            // non-empty.
            Log.e("data->",data);
        }
    }
    @Override
    public void putBodys() {
        super.putBodys();
        try {
            putPostBody( AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("DirectMember"));
            putPostBody( AesUtil.encrypt("uid"), AesUtil.encrypt(getUid()));
            putPostBody( AesUtil.encrypt("start"), AesUtil.encrypt(getStart()));
            putPostBody( AesUtil.encrypt("limit"), AesUtil.encrypt(getLimit()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Requests one page of records for a user from the comRecord interface and keeps the raw reply. It
 * pages by a page number rather than by start. page and limit are held as ints and sent as decimal
 * strings. The caller sets userId, page and limit. putBodys encrypts each key and value after the
 * parent's pairs, and parseData stores any non-empty reply without the parent's parsing.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class ComRecordRequest extends ZModelTask{
    public static final String TAG="ComRecordRequest";
    private String resultData;
    private String userId;//用户id
    /**
     * page and limit default to 0. For page 2 and limit 15, the body carries "2" and "15" before
     * encryption.
     */
    private int page;
    private int limit;
    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getResultData() {
        return resultData;
    }

    public String getUserId() {
        return userId;
    }

    public int getPage() {
        return page;
    }

    public int getLimit() {
        return limit;
    }

    public ComRecordRequest(){
        mUrl = "http://api.shop.example/Api/Interface/app.html";
        mMethod = "POST";
    }

    @Override
    public void parseData(String data) throws JSONException {
        // Null or empty text leaves resultData unchanged.
        if (!TextUtils.isEmpty(data)) {
            resultData=data;
        }
    }
    //userId + limit  +page + InterfaceID
    @Override
    public void putBodys() {
        super.putBodys();

        try {
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("comRecord"));
            // The key here is userId with a capital I, not the userid used by the collection
            // requests.
            putPostBody( AesUtil.encrypt("userId"), AesUtil.encrypt(getUserId()));
            putPostBody( AesUtil.encrypt("page"), AesUtil.encrypt(String.valueOf(getPage())));
            putPostBody( AesUtil.encrypt("limit"), AesUtil.encrypt(String.valueOf(getLimit())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

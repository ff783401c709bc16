/*
 * Requests downstream users for one user id and level id as an encrypted POST, with paging, and
 * keeps the raw reply. Setters must be called before putBodys, which sends every field with no
 * emptiness checks. parseData stores any non-empty reply for getResultData.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

/**
 * 下级用户数据
 */
public class DownstreamUserRequest extends ZModelTask {
    private String resultData;

    public static final String TAG = "DownstreamUserRequest";

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public DownstreamUserRequest(){
        mUrl = "http://drp.shop.example/Api/Interface/drp.html";
        mMethod = "POST";
    }

    private String userid;
    /**
     * The int paging fields default to 0, so an unset limit or start is sent as "0".
     */
    private int limit;
    private int start;

    /**
     * Sent as it is, even when null, since putBodys has no guard for it.
     */
    private String levelid;

    public void setUserid(String userid){
        this.userid = userid;
    }

    public void setStart(int start){
        this.start = start;
    }
    public void setLimit(int limit){
        this.limit = limit;
    }
    public void setLevelid(String levelid){
        this.levelid = levelid;
    }

    public String getResultData(){
        return resultData;
    }

    public String getUserid(){
        return userid;
    }
    public int getStart(){
        return start;
    }
    public int getLimit(){
        return limit;
    }
    public String getLevelid(){
        return levelid;
    }

    @Override
    public void parseData(String data) throws JSONException {
        // Only non-empty text replaces resultData; an empty or null reply leaves the earlier
        // value.
        if (!TextUtils.isEmpty(data)) {
            resultData = data;
        }
    }

    @Override
    public void putBodys() {
        super.putBodys();
        // The body order is InterfaceID, userid, limit, levelid, then start; an exception at any
        // step skips the rest.
        try {
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("DownstreamUser"));
            putPostBody(AesUtil.encrypt("userid"), AesUtil.encrypt(getUserid()));
            putPostBody(AesUtil.encrypt("limit"), AesUtil.encrypt(String.valueOf(getLimit())));
            putPostBody(AesUtil.encrypt("levelid"), AesUtil.encrypt(getLevelid()));
            putPostBody(AesUtil.encrypt("start"), AesUtil.encrypt(String.valueOf(getStart())));
        }catch (Exception e){
            // The exception is printed only, and putBodys returns normally.
            e.printStackTrace();
        }
    }
}

/*
 * Requests a user's withdrawal log as an encrypted POST, with optional paging, status and
 * time-range filters. Callers set uid and any filters. putBodys always adds uid and adds each
 * filter only when non-empty. parseData logs and stores a non-empty reply for getResultData.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;
import android.util.Log;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class GetAllCashRecord extends ZModelTask {
    private String resultData;

    public static final String TAG = "getAllCashRecord";

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    /**
     * All the filters are strings, so unset ones are null and putBodys leaves them out; only uid
     * is sent in every case.
     */
    private String uid;
    private String starttime;
    private String endtime;
    private String status;
    private String start;
    private String limit;

    public String getUid(){
        return uid;
    }
    public void setUid(String uid){
        this.uid = uid;
    }
    public String getStarttime(){
        return starttime;
    }
    public void setStarttime(String starttime){
        this.starttime = starttime;
    }
    public String getEndtime(){
        return endtime;
    }
    public void setEndtime(String endtime){
        this.endtime = endtime;
    }
    public String getStatus(){
        return status;
    }
    public void setStatus(String status){
        this.status = status;
    }
    public String getStart(){
        return start;
    }
    public void setStart(String start){
        this.start = start;
    }
    public String getLimit(){
        return limit;
    }
    public void setLimit(String limit){
        this.limit = limit;
    }

    public GetAllCashRecord(){
        mUrl = "http://drp.shop.example/Api/Interface/drp.html";
        mMethod = "POST";
    }

    @Override
    public void parseData(String data) throws JSONException {
        // A non-empty reply is stored and written to the error log; an empty one changes nothing.
        if (!TextUtils.isEmpty(data)) {
            resultData = data;
            Log.e("提现记录",resultData);
        }
    }

    @Override
    public void putBodys() {
        super.putBodys();
        try{
            // The interface id sent is WithdrawLog, which differs from the class name.
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("WithdrawLog"));
            // uid is always added, even when null.
            putPostBody(AesUtil.encrypt("uid"), AesUtil.encrypt(getUid()));
            //可不填
            if(!TextUtils.isEmpty(start)){
                putPostBody(AesUtil.encrypt("start"), AesUtil.encrypt(getStart()));
            }
            if(!TextUtils.isEmpty(limit)){
                putPostBody(AesUtil.encrypt("limit"), AesUtil.encrypt(getLimit()));
            }
            if(!TextUtils.isEmpty(status)){
                putPostBody(AesUtil.encrypt("status"), AesUtil.encrypt(getStatus()));
            }
            // The two time bounds are checked separately, so either can be sent without the other.
            if(!TextUtils.isEmpty(starttime)){
                putPostBody(AesUtil.encrypt("starttime"), AesUtil.encrypt(getStarttime()));
            }
            if(!TextUtils.isEmpty(endtime)){
                putPostBody(AesUtil.encrypt("endtime"), AesUtil.encrypt(getEndtime()));
            }
        }catch (Exception e){
            // The exception is printed and ends the remaining puts.
            e.printStackTrace();
        }
    }
}

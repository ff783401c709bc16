/*
 * Fetches a member's basic information by member id through an encrypted POST and keeps the reply.
 * Set memberid before putBodys; parseData runs the parent's parsing, then stores and logs a
 * non-empty reply.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;
import android.util.Log;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class GetInfoRequest extends ZModelTask {
    private String resultData;

    private String memberid;

    public String getMemberid(){
        return memberid;
    }

    public void setMemberid(String memberid){
        this.memberid = memberid;
    }

    public String getResultData(){
        return resultData;
    }

    public void setResultData(String resultData){
        this.resultData = resultData;
    }

    public GetInfoRequest(){
        mUrl = "http://drp.shop.example/Api/Interface/drp.html";
        mMethod = "POST";
    }

    @Override
    public void parseData(String data) throws JSONException {
        // Parent parsing runs first; the reply is kept and logged only when non-empty.
        super.parseData(data);
        if (!TextUtils.isEmpty(data)) {
            resultData = data;
            Log.e("用户基本信息",resultData);
        }
    }

    @Override
    public void putBodys() {
        super.putBodys();
        try{
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("GetInfo"));
            // memberid is sent without a guard, so a null id reaches encrypt as it is.
            putPostBody(AesUtil.encrypt("memberid"), AesUtil.encrypt(getMemberid()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

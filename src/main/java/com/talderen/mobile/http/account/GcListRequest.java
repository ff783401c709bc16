/*
 * Calls the GcList interface on the ApiConstant endpoint for one gcid as an encrypted POST and
 * keeps the raw reply. Set the id before putBodys; parseData calls the parent, then stores a
 * non-empty reply.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class GcListRequest extends ZModelTask {
    /**
     * Backing field for the getGcId/setGcId pair; putBodys sends it under the key gcid.
     */
    private String gcid;
    private String resultData;

    public GcListRequest(){
        mUrl = ApiConstant.URL_PATH_INDOORBUY;
        mMethod = "POST";
    }

    public String getGcId(){
        return gcid;
    }
    public void setGcId(String gcId){
        this.gcid = gcId;
    }

    public String getResultData(){
        return resultData;
    }
    public void setResultData(String resultData){
        this.resultData = resultData;
    }

    @Override
    public void parseData(String data) throws JSONException {
        super.parseData(data);
        if (!TextUtils.isEmpty(data)) {
            resultData = data;
        }
    }

    @Override
    public void putBodys() {
        super.putBodys();
        try{
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("GcList"));
            // gcid is sent even when null, as there is no emptiness check.
            putPostBody(AesUtil.encrypt("gcid"), AesUtil.encrypt(getGcId()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

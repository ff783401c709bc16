/*
 * Requests the hot goods list with an encrypted POST carrying only the interface id goods, and
 * keeps the reply text. No fields need setting; parseData logs the reply, then stores it if
 * non-empty.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;
import android.util.Log;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class GetHotGoodRequest extends ZModelTask {
    private String resultData;
    public static final String TAG = "GetHotGoodRequest";

    public GetHotGoodRequest(){
        mUrl = "http://drp.shop.example/Api/Interface/drp.html";
        mMethod = "POST";
    }

    /**
     * Static accessor for this class's log tag.
     */
    public static String getTAG(){
        return TAG;
    }

    public String getResultData(){
        return resultData;
    }

    public void setResultData(String resultData){
        this.resultData = resultData;
    }

    @Override
    public void putBodys() {
        super.putBodys();
        try{
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("goods"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void parseData(String data) throws JSONException {
        // Logging happens before the emptiness check, so an empty reply is logged too.
        Log.e(TAG,data);
        if (!TextUtils.isEmpty(data)) {
            resultData = data;
        }
    }
}

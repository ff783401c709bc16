/*
 * Fetches the downstream member list for one drpcode as an encrypted POST and keeps the reply
 * text. Set drpcode, start and limit before putBodys runs; parseData then stores a non-empty reply
 * for getResultData.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

//获取下级会员列表
public class DownstreamMember extends ZModelTask {
    private String resultData;

    public static final String TAG = "DownstreamMember";

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public DownstreamMember(){
        mUrl = "http://drp.shop.example/Api/Interface/drp.html";
        mMethod = "POST";
    }

    private String drpcode;
    /**
     * The paging values are ints, so an unset field defaults to 0 and is still sent as "0".
     */
    private int limit;
    private int start;

    public void setDrpcode(String drpcode){
        this.drpcode = drpcode;
    }

    public void setLimit(int limit){
        this.limit = limit;
    }

    public void setStart(int start){
        this.start = start;
    }

    public String getResultData(){
        return resultData;
    }

    public String getDrpcode(){
        return drpcode;
    }

    public int getStart(){
        return start;
    }

    public int getLimit(){
        return limit;
    }

    @Override
    public void parseData(String data) throws JSONException {
        // super.parseData is not called here; only a non-empty reply replaces resultData.
        if (!TextUtils.isEmpty(data)) {
            resultData = data;
        }
    }

    @Override
    public void putBodys() {
        super.putBodys();
        // All four fields are sent without condition, with the ints converted by String.valueOf; a
        // null drpcode is passed to encrypt as it is.
        try {
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("DownstreamMember"));
            putPostBody(AesUtil.encrypt("drpcode"), AesUtil.encrypt(getDrpcode()));
            putPostBody(AesUtil.encrypt("limit"), AesUtil.encrypt(String.valueOf(getLimit())));
            putPostBody(AesUtil.encrypt("start"), AesUtil.encrypt(String.valueOf(getStart())));
        }catch (Exception e){
            // Any exception ends the remaining puts and is only printed.
            e.printStackTrace();
        }
    }
}

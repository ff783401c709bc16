/*
 * Removes a favourite through the CollectionCancle interface, using the same userid, type and
 * blongid keys that CollectionAdd sends. The setters fill the three values. putBodys encrypts the
 * key and value for each and appends them after the parent's pairs, with userid placed before the
 * interface ID. parseData keeps a non-empty raw reply in resultData.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

//取消收藏
public class CollectionCancle extends ZModelTask{
    public static final String TAG="CollectionAdd";
    private String resultData;
    private String userid;//用户id
    private String type;//收藏类型
    private String blongid;//收藏商品或商铺ID
    public void setResultData(String resultData) {
        this.resultData = resultData;
    }


    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBlongid(String blongid) {
        this.blongid = blongid;
    }


    public String getResultData() {
        return resultData;
    }


    public String getUserid() {
        return userid;
    }


    public String getType() {
        return type;
    }


    public String getBlongid() {
        return blongid;
    }

    public CollectionCancle(){
        mUrl = "http://api.shop.example/Api/Interface/app.html";
        mMethod = "POST";
    }

    @Override
    public void parseData(String data) throws JSONException {
        // Null or empty text leaves the previous value, and the parent parseData is not called.
        if (!TextUtils.isEmpty(data)) {
            resultData=data;
        }
    }
    @Override
    public void putBodys() {
        super.putBodys();
        // An exception from any encrypt call stops the remaining pairs and is only printed.
        try {
            putPostBody( AesUtil.encrypt("userid"), AesUtil.encrypt(getUserid()));
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("CollectionCancle"));
            putPostBody( AesUtil.encrypt("type"), AesUtil.encrypt(getType()));
            putPostBody( AesUtil.encrypt("blongid"), AesUtil.encrypt(getBlongid()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

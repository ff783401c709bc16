/*
 * Fetches one page of a user's favourites of a given type from the CollectionList interface and
 * keeps the raw reply. start and limit are held as ints and turned into decimal strings with
 * String.valueOf before encryption. userid and type are strings set directly. putBodys encrypts
 * every key and value and appends them after the parent's pairs, and parseData stores any
 * non-empty reply.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

// * 收藏列表
// * @InterfaceID=CollectionList
// * @param userid 用户ID
// * @param type 收藏类型
// * @param start int形
// * @param limit int形
public class CollectionListRequest extends ZModelTask{
    public static final String TAG="CollectionListRequest";
    private String resultData;
    private String userid;
    private String type;//收藏类型
    /**
     * start and limit default to 0 when never set, so a request built without setLimit sends limit
     * "0" before encryption.
     */
    private int start;
 private int limit;

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }


    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setType(String type) {
        this.type = type;
    }


    public void setStart(int start) {
        this.start = start;
    }

    public void setLimit(int limit) {
        this.limit = limit;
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


    public int getStart() {
        return start;
    }

    public int getLimit() {
        return limit;
    }


    public CollectionListRequest(){
        mUrl = "http://api.shop.example/Api/Interface/app.html";
        mMethod = "POST";
    }

    @Override
    public void parseData(String data) throws JSONException {
        // An empty or null reply keeps the earlier value, and the parent parseData is not called.
        if (!TextUtils.isEmpty(data)) {
            resultData=data;
        }
    }
    @Override
    public void putBodys() {
        super.putBodys();
        try {
            putPostBody( AesUtil.encrypt("userid"), AesUtil.encrypt(getUserid()));
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("CollectionList"));
            putPostBody( AesUtil.encrypt("type"), AesUtil.encrypt(getType()));
            // String.valueOf turns start 20 and limit 10 into "20" and "10" before they are
            // encrypted.
            putPostBody( AesUtil.encrypt("start"), AesUtil.encrypt(String.valueOf(getStart())));
            putPostBody( AesUtil.encrypt("limit"), AesUtil.encrypt(String.valueOf(getLimit())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

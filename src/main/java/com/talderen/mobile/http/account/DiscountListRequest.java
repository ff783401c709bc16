/*
 * Builds an encrypted POST request for the discount list and keeps the raw reply text. Callers set
 * the optional filter and paging fields before putBodys runs. putBodys turns each non-empty field
 * into a key and value pair, passing both through AesUtil.encrypt before putPostBody. parseData
 * then stores a non-empty response for getResultData.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class DiscountListRequest extends ZModelTask {
    /**
     * Raw response text. It stays null until parseData sees a non-empty string, and an empty reply
     * leaves the previous value in place.
     */
    private String resultData;

    private String limit;
    private String start;
    private String discount;
    /**
     * The field cannot be called new, which is a Java keyword; putBodys sends it under the key
     * "new".
     */
    private String New;
    private String hot;

    /**
     * The endpoint is ApiConstant.URL_PATH_INDOORBUY, the same constant GcListRequest and
     * GetGoodDetailRequest use, and the method is fixed to POST.
     */
    public DiscountListRequest() {
        mUrl = ApiConstant.URL_PATH_INDOORBUY;
        mMethod = "POST";
    }


    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getNew() {
        return New;
    }

    public void setNew(String aNew) {
        New = aNew;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    @Override
    public void parseData(String data) throws JSONException {
        super.parseData(data);
        // Null or empty replies are ignored, so an earlier result is not wiped.
        if (!TextUtils.isEmpty(data)) {
            resultData = data;
        }
    }

    @Override
    public void putBodys() {
        super.putBodys();
        // InterfaceID is always sent, and the five filters follow only when non-empty. For
        // example, with start "0", limit "10" and the rest null, the body holds InterfaceID, start
        // and limit.
        try{
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt(ApiConstant.DiscountList));

            if(!TextUtils.isEmpty(New)){
                putPostBody(AesUtil.encrypt("new"), AesUtil.encrypt(getNew()));
            }
            if(!TextUtils.isEmpty(hot)){
                putPostBody(AesUtil.encrypt("hot"), AesUtil.encrypt(getHot()));
            }
            if(!TextUtils.isEmpty(discount)){
                putPostBody(AesUtil.encrypt("discount"), AesUtil.encrypt(getDiscount()));
            }
            if(!TextUtils.isEmpty(start)){
                putPostBody(AesUtil.encrypt("start"), AesUtil.encrypt(getStart()));
            }
            if(!TextUtils.isEmpty(limit)){
                putPostBody(AesUtil.encrypt("limit"), AesUtil.encrypt(getLimit()));
            }
        }catch (Exception e){
            // An exception stops the remaining puts and is only printed, so the method returns
            // normally; fields put before it are not removed here.
            e.printStackTrace();
        }
    }
}

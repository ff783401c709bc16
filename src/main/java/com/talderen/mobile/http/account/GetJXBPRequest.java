/*
 * Builds an encrypted POST for the exgoods interface, a goods listing with paging and with price,
 * salenum, addtime, keyword, class, brand, commission and user filters, and keeps the raw reply.
 * Callers set the filters they want before putBodys. Each non-empty string filter becomes an
 * encrypted pair, while page and limit are always added. parseData stores any non-empty reply for
 * getResultData.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;
import android.util.Log;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class GetJXBPRequest extends ZModelTask {
    private String resultData;

    public static final String TAG = "GetJXBPRequest";

    /**
     * The ints default to 0, so a request built without setPage or setLimit sends page "0" and
     * limit "0".
     */
    private int page;
    private int limit;
    /**
     * price, salenum and addtime are passed through as given strings; this class gives them no
     * further meaning.
     */
    private String price;
    private String salenum;
    private String addtime;
    private String keywords;
    private String goodsClass;
    private String brand;
    private String userId;
    private String commission;

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSalenum() {
        return salenum;
    }

    public void setSalenum(String salenum) {
        this.salenum = salenum;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getGoodsClass() {
        return goodsClass;
    }

    public void setGoodsClass(String goodsClass) {
        this.goodsClass = goodsClass;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public GetJXBPRequest(){
        mUrl = "http://drp.shop.example/Api/Interface/drp.html";
        mMethod = "POST";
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
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("exgoods"));
            // String.valueOf of an int always yields at least one digit, so this check always
            // passes. For example, page 0 sends "0" and page 3 sends "3".
            if (!TextUtils.isEmpty(String.valueOf(getPage()))){
                putPostBody(AesUtil.encrypt("page"), AesUtil.encrypt(String.valueOf(getPage())));
            }
            if (!TextUtils.isEmpty(String.valueOf(getLimit()))){
                putPostBody(AesUtil.encrypt("limit"), AesUtil.encrypt(String.valueOf(getLimit())));
            }
            // From here on, string fields are sent only when non-null and non-empty, in the order
            // price, salenum, addtime, keywords, goodsClass, brand, commission, userId.
            if(!TextUtils.isEmpty(getPrice())){
                putPostBody(AesUtil.encrypt("price"), AesUtil.encrypt(getPrice()));
            }
            if(!TextUtils.isEmpty(getSalenum())){
                putPostBody(AesUtil.encrypt("salenum"), AesUtil.encrypt(getSalenum()));
            }
            if(!TextUtils.isEmpty(getAddtime())){
                putPostBody(AesUtil.encrypt("addtime"), AesUtil.encrypt(getAddtime()));
            }
            if(!TextUtils.isEmpty(getKeywords())){
                putPostBody(AesUtil.encrypt("keywords"), AesUtil.encrypt(getKeywords()));
            }
            if(!TextUtils.isEmpty(getGoodsClass())){
                putPostBody(AesUtil.encrypt("goodsClass"), AesUtil.encrypt(getGoodsClass()));
            }
            if(!TextUtils.isEmpty(getBrand())){
                putPostBody(AesUtil.encrypt("brand"), AesUtil.encrypt(getBrand()));
            }
            if(!TextUtils.isEmpty(getCommission())){
                putPostBody(AesUtil.encrypt("commission"), AesUtil.encrypt(getCommission()));
            }
            if(!TextUtils.isEmpty(getUserId())){
                putPostBody(AesUtil.encrypt("userId"), AesUtil.encrypt(getUserId()));
            }
            // Logs the request object's string form at debug level once all the fields are in.
            Log.d("GetJXBPRequest",this.toString());
        }catch (Exception e){
            // An exception is printed and skips the remaining fields and the debug log.
            e.printStackTrace();
        }
    }

    @Override
    public void parseData(String data) throws JSONException {
        // Only a non-empty reply replaces resultData.
        if (!TextUtils.isEmpty(data)) {
            resultData = data;
        }
    }
}

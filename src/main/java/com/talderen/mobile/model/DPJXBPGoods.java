/*
 * Flat goods record with sku and commission text fields, parsed from a JSON array by getJXBPGoods,
 * which returns an empty list for null or empty input.
 */
package com.talderen.mobile.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field is a String, including comissionmoney and total, so any sum or comparison needs
 * parsing by the caller.
 */
public class DPJXBPGoods implements Serializable {
    private String skucode;
    private String goods_price;
    private String goods_marketprice;
    private String goods_name;
    private String goods_image;
    private String goods_id;

    private String skuInfo;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getSkuInfo() {
        return skuInfo;
    }

    public void setSkuInfo(String skuInfo) {
        this.skuInfo = skuInfo;
    }

    /**
     * Reads blongInfo, which is declared further down; Java permits this because fields belong to
     * the whole class.
     */
    public String getBlongInfo() {
        return blongInfo;
    }

    public void setBlongInfo(String blongInfo) {
        this.blongInfo = blongInfo;
    }

    public String getComissionmoney() {
        return comissionmoney;
    }

    public void setComissionmoney(String comissionmoney) {
        this.comissionmoney = comissionmoney;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * These three fields sit after their accessors but Gson fills them by name in the same way as
     * the ones above.
     */
    private String blongInfo;
    private String comissionmoney;
    private String total;

    public void setSkucode(String skucode) {
        this.skucode = skucode;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_marketprice(String goods_marketprice) {
        this.goods_marketprice = goods_marketprice;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getSkucode() {
        return skucode;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_marketprice() {
        return goods_marketprice;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    /**
     * Same guard as DPHotGoods.getDPHotGoods: null or empty input skips Gson and returns a new
     * empty ArrayList.
     */
    public static List<DPJXBPGoods> getJXBPGoods(String json) {
        Gson gson = new Gson();
        List<DPJXBPGoods> jxbpGoodses = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            // The TypeToken keeps the element type, so each array item becomes a DPJXBPGoods; a
            // top-level JSON object instead of an array throws JsonSyntaxException.
            jxbpGoodses = gson.fromJson(json, new TypeToken<List<DPJXBPGoods>>() {
            }.getType());
        }
        // Null only when the input is the JSON literal null; otherwise a list, possibly empty.
        return jxbpGoodses;
    }
}

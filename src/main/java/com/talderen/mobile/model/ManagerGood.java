/*
 * Describes one goods entry with SKU code, commission amount, prices, image and a total, all kept
 * as strings, plus a static helper that turns a JSON array string into a list of these through
 * Gson. Gson fills fields by matching key names, so the field spellings must match the data
 * exactly.
 */
package com.talderen.mobile.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ManagerGood {

    /**
     * goods_id : 100526
     * skucode : 15552CP05220027
     * comissionmoney : 0.000
     * goods_price : 158.00
     * goods_marketprice : 258.00
     * goods_name : 雍容富贵孔雀羽装饰黑色经典优雅百搭气质款裙装
     */

    private String goods_id;
    private String skucode;
    /**
     * The spelling comissionmoney must match the key; the sample value 0.000 has three decimals
     * against two for the prices, and both keep their text as received.
     */
    private String comissionmoney;
    private String goods_price;
    private String goods_marketprice;
    private String goods_name;
    private String goods_image;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Declared after its accessors, but Gson binds by name, so the position does not matter; the
     * sample above has no total key.
     */
    private String total;

    public void setSkucode(String skucode) {
        this.skucode = skucode;
    }

    public void setComissionmoney(String comissionmoney) {
        this.comissionmoney = comissionmoney;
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

    public String getComissionmoney() {
        return comissionmoney;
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
     * A null or empty s skips parsing and returns the new empty ArrayList, so those inputs give a
     * non-null list; "[]" also gives an empty list, while any other text returns whatever Gson
     * builds or throws.
     */
    public static List<ManagerGood> getManageGoods(String s) {

        Gson gson = new Gson();
        List<ManagerGood> list = new ArrayList<>();
        if (!TextUtils.isEmpty(s)) {

            list = gson.fromJson(s, new TypeToken<List<ManagerGood>>() {
            }.getType());
        }
        return list;
    }
}

/*
 * Describes one discounted goods item with string-typed prices and ids, plus two static Gson
 * helpers: one builds a single item from a JSON object string, the other builds a list from a JSON
 * array string. Gson fills the fields by matching JSON keys to field names through reflection, so
 * renaming a field stops it from being filled.
 */
package com.talderen.mobile.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IDBNewPreferential implements Serializable {

    /**
     * goods_price : 88.00
     * origin_id : 822
     * goods_id : 100371
     * goods_vip_price : 86.00
     * goods_marketprice : 98.00
     * goods_commonid : 100370
     * goods_name : 【测试可删除】第一次限时折扣优惠
     */

    private String goods_price;
    private String origin_id;
    private String goods_id;
    private String goods_vip_price;
    private String goods_marketprice;
    private String goods_commonid;
    /**
     * Gson binds this only to the key spelled origin_image; a key with a different spelling leaves
     * it null.
     */
    private String origin_image;
    private String goods_name;
    private String goods_image;

    /**
     * Each call makes a new Gson; Gson returns null for a null or empty string and throws on
     * malformed JSON.
     */
    public static IDBNewPreferential objectFromData(String str) {

        return new Gson().fromJson(str, IDBNewPreferential.class);
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public void setGoods_vip_price(String goods_vip_price) {
        this.goods_vip_price = goods_vip_price;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_marketprice(String goods_marketprice) {
        this.goods_marketprice = goods_marketprice;
    }

    public void setGoods_commonid(String goods_commonid) {
        this.goods_commonid = goods_commonid;
    }

    public void setOrigin_image(String origin_image) {
        this.origin_image = origin_image;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public String getGoods_vip_price() {
        return goods_vip_price;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_marketprice() {
        return goods_marketprice;
    }

    public String getGoods_commonid() {
        return goods_commonid;
    }

    public String getOrigin_image() {
        return origin_image;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }


    public static List<IDBNewPreferential> getIDBNewPreferential(String response) {
        // This empty list is replaced by the result of the next statement, so an empty response
        // yields null rather than an empty list.
        List<IDBNewPreferential> list = new ArrayList<>();
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type List<IDBNewPreferential>, so
        // Gson builds instances of this class instead of generic maps.
        list = gson.fromJson(response, new TypeToken<List<IDBNewPreferential>>() {
        }.getType());
        return list;
    }

}

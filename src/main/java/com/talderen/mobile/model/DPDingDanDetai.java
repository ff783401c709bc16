/*
 * Serializable line record with four String fields (goods_name, goods_num, goods_price,
 * goods_whole_price), a double allprice and an int commision. getDPDingDanDetai uses Gson to parse
 * a JSON array of these records into a list.
 */
package com.talderen.mobile.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DPDingDanDetai implements Serializable {
    private String goods_name;
    private String goods_num;
    private String goods_price;
    private String goods_whole_price;
    /**
     * allprice and commision are primitives, so when their keys are missing from the JSON they
     * stay 0 rather than null. A fractional number under commision makes Gson throw, because the
     * field is an int.
     */
    private double allprice;
    private int commision;
    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_whole_price() {
        return goods_whole_price;
    }

    public void setGoods_whole_price(String goods_whole_price) {
        this.goods_whole_price = goods_whole_price;
    }

    public double getAllprice() {
        return allprice;
    }

    public void setAllprice(double allprice) {
        this.allprice = allprice;
    }

    public int getCommision() {
        return commision;
    }

    public void setCommision(int commision) {
        this.commision = commision;
    }

    public static List<DPDingDanDetai> getDPDingDanDetai(String str) {
        List<DPDingDanDetai> dpDingDanDetais = new ArrayList<DPDingDanDetai>();
        Gson gson = new Gson();
        // This method has no empty check: Gson returns null for a null or empty str, so callers
        // must handle a null list. Malformed JSON throws.
        dpDingDanDetais = gson.fromJson(str, new TypeToken<List<DPDingDanDetai>>() {
        }.getType());
        return dpDingDanDetais;
    }
}

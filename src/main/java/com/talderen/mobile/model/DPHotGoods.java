/*
 * Parses a JSON array into a list of groups, each with a name, an id and a list of goods
 * summaries. getDPHotGoods is the entry point: it starts from an empty list and hands the string
 * to Gson only when it has text, so null or empty input gives an empty list rather than null.
 */
package com.talderen.mobile.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Group record filled by Gson through its field names; the setters are not used on that path.
 */
public class DPHotGoods implements Serializable {

    private String gc_name;
    private String gc_id;
    private List<GoodsEntity> goods;

    public void setGc_name(String gc_name) {
        this.gc_name = gc_name;
    }

    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    public void setGoods(List<GoodsEntity> goods) {
        this.goods = goods;
    }

    public String getGc_name() {
        return gc_name;
    }

    public String getGc_id() {
        return gc_id;
    }

    public List<GoodsEntity> getGoods() {
        return goods;
    }

    /**
     * Static nested so Gson can build it without a DPHotGoods instance; all eight fields are
     * Strings.
     */
    public static class GoodsEntity implements Serializable {
        private String goods_price;
        private String goods_image;
        private String origin_id;
        private String goods_marketprice;
        private String goods_id;
        private String goods_name;
        /**
         * Lower-case key spelling, distinct from the originImage field in DPGood.GoodsInfoEntity.
         */
        private String originimage;
        private String goods_vip_price;

        public String getGoods_vip_price() {
            return goods_vip_price;
        }

        public void setGoods_vip_price(String goods_vip_price) {
            this.goods_vip_price = goods_vip_price;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setOriginimage(String originimage) {
            this.originimage = originimage;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public void setOrigin_id(String origin_id) {
            this.origin_id = origin_id;
        }

        public void setGoods_marketprice(String goods_marketprice) {
            this.goods_marketprice = goods_marketprice;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getOriginimage() {
            return originimage;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getOrigin_id() {
            return origin_id;
        }

        public String getGoods_marketprice() {
            return goods_marketprice;
        }

        public String getGoods_id() {
            return goods_id;
        }
    }

    /**
     * Returns a new mutable list on each call; the result is null only when the input is the JSON
     * literal null, and malformed JSON or a top-level object throws JsonSyntaxException.
     */
    public static List<DPHotGoods> getDPHotGoods(String json) {
        Gson gson = new Gson();
        List<DPHotGoods> g = new ArrayList<>();
        // TextUtils.isEmpty is true for null and for a zero-length string, so both skip Gson; a
        // string of spaces passes this check.
        if (!TextUtils.isEmpty(json)) {
            // The anonymous TypeToken subclass keeps the List<DPHotGoods> type that erasure would
            // lose; passing List.class instead would give maps rather than DPHotGoods objects.
            g = gson.fromJson(json, new TypeToken<List<DPHotGoods>>() {
            }.getType());
        }
        return g;
    }


}

/*
 * Holds one named group, with its id and a list of goods summaries, in a shape Gson can fill by
 * matching field names to JSON keys.
 */
package com.talderen.mobile.model;

import java.io.Serializable;
import java.util.List;

/**
 * Same field layout as DPHotGoods but a separate type, so a List<DPHotGoods> returned by
 * DPHotGoods.getDPHotGoods cannot be assigned to a List<DPHomeHotGoods>.
 */
public class DPHomeHotGoods implements Serializable {

    private String gc_name;
    private String gc_id;
    /**
     * Null when the JSON omits the key; an empty array gives an empty list.
     */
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
     * Flat summary record whose fields are all Strings, so prices such as goods_price and
     * goods_vip_price need parsing before any comparison.
     */
    public static class GoodsEntity implements Serializable {
        private String goods_price;
        private String goods_image;
        private String origin_id;
        private String goods_marketprice;
        private String goods_id;
        private String goods_name;
        /**
         * Lower-case originimage, so it fills only from that exact key and not from the
         * originImage key that DPGood.GoodsInfoEntity reads.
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

}

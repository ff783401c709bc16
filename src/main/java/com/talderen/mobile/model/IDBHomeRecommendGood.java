/*
 * Holds one home-page recommendation group: a category name and id plus a list of goods entries,
 * every value kept as a string whose field name matches a key in the sample data above. The outer
 * object and its nested entry type are both Serializable, so the whole group, list included, can
 * go through Java serialization together.
 */
package com.talderen.mobile.model;

import java.io.Serializable;
import java.util.List;

public class IDBHomeRecommendGood implements Serializable {


    /**
     * gc_name : 时尚志趣
     * gc_id : 495
     */
    private String gc_name;
    /**
     * Kept as text like the other ids, so a value such as 495 is never parsed or range-checked
     * here.
     */
    private String gc_id;
    /**
     * goods_id : 100837
     * goods_name : 【首页推荐展示】不贴发挥尤头忽脚夷受帝  鳍南枣  袱烂委胳
     * goods_price : 1.00
     * origin_id : 988
     * goods_marketprice : 100.00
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

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object; it is
     * null until setGoods has run.
     */
    public List<GoodsEntity> getGoods() {
        return goods;
    }

    /**
     * Declared Serializable because the outer class holds a List of these; an element type that
     * was not Serializable would make serializing the whole group fail at runtime.
     */
    public static class GoodsEntity implements Serializable{
        private String goods_id;
        private String goods_name;
        private String originimage;
        /**
         * Prices stay strings such as "1.00", so their text and decimals are kept exactly as
         * received and any arithmetic needs parsing by the caller.
         */
        private String goods_price;
        private String goods_image;
        private String origin_id;
        private String goods_marketprice;
        /**
         * Not listed in the sample above; like every field here it stays null until set.
         */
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

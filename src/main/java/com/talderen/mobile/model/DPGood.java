/*
 * Holds one goods record parsed from JSON by Gson: getDPGoods turns a JSON object string into a
 * DPGood, its goods_info key becomes a nested GoodsInfoEntity, and its image keys become string
 * lists. Gson fills the private fields by reflection, matching each JSON key to the field of the
 * same name, so the setters play no part in that path and renaming a field silently drops its key.
 * Keys missing from the JSON leave reference fields null and the one int field at 0, and JSON keys
 * with no matching field are ignored. Both classes implement Serializable, which Java
 * serialization of a DPGood needs because it holds a GoodsInfoEntity.
 */
package com.talderen.mobile.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level record whose fields are all private; apart from the nested entity and the two lists,
 * each value is kept as a String or an untyped Object, so any numeric parsing is left to the
 * caller.
 */
public class DPGood implements Serializable {

    /**
     * Has a getter but no setter, so in this class only Gson's reflective fill gives it a value;
     * it stays null when the key is absent.
     */
    private String isCollection;

    /**
     * Filled from the nested JSON object under the same key; null when the response lacks it, so
     * callers must check it before reading goods fields through it.
     */
    private GoodsInfoEntity goods_info;
    /**
     * Declared as Object, so Gson stores whatever JSON shape arrives: a String, a Double for any
     * number, a Boolean, a map for an object or a list for an array.
     */
    private Object spec_list_mobile;
    /**
     * Untyped in the same way as spec_list_mobile, so callers must test the runtime type before
     * casting.
     */
    private Object spec_image;
    /**
     * Each element of the JSON array becomes one String; a JSON null or a missing key leaves the
     * list null, and an empty array gives an empty list.
     */
    private List<String> goods_image;
    private List<String> goods_image_mobile;

    public void setGoods_info(GoodsInfoEntity goods_info) {
        this.goods_info = goods_info;
    }

    /**
     * Takes a String although the field is an Object, so values set here are Strings or null,
     * while Gson-filled values may be any of the JSON shapes.
     */
    public void setSpec_list_mobile(String spec_list_mobile) {
        this.spec_list_mobile = spec_list_mobile;
    }

    public void setSpec_image(String spec_image) {
        this.spec_image = spec_image;
    }

    public void setGoods_image(List<String> goods_image) {
        this.goods_image = goods_image;
    }

    public void setGoods_image_mobile(List<String> goods_image_mobile) {
        this.goods_image_mobile = goods_image_mobile;
    }

    /**
     * Returned as the raw string from the JSON with no conversion to boolean, so any test on it
     * must compare against the string form the JSON uses.
     */
    public String getIsCollection() {
        return isCollection;
    }

    public GoodsInfoEntity getGoods_info() {
        return goods_info;
    }

    /**
     * Returns the Object exactly as Gson built it; a caller that casts it to String fails with
     * ClassCastException when the JSON held an object or an array.
     */
    public Object getSpec_list_mobile() {
        return spec_list_mobile;
    }

    public Object getSpec_image() {
        return spec_image;
    }

    public List<String> getGoods_image() {
        return goods_image;
    }

    public List<String> getGoods_image_mobile() {
        return goods_image_mobile;
    }

    /**
     * Nested record for the goods_info JSON object; static so that Gson can build it without an
     * enclosing DPGood instance, and Serializable so that a DPGood holding it can be serialized.
     */
    public static class GoodsInfoEntity implements Serializable {
        private String goods_commonid;
        private String goods_name;
        private String goods_jingle;
        private String gc_id;
        private String gc_name;
        private String origin_id;
        /**
         * Object-typed like the remark and spec fields here, so a JSON null, a string or a nested
         * structure is accepted without a parse error.
         */
        private Object origin_name;
        private String store_id;
        private String store_name;
        /**
         * spec_name and spec_value are untyped; their setters accept only Strings, but Gson may
         * place maps or lists here depending on the JSON.
         */
        private Object spec_name;
        private Object spec_value;
        private String brand_id;
        private String brand_name;
        private String type_id;
        private String goods_image;
        /**
         * Camel-case unlike its neighbours, so Gson fills it only from the exact key originImage;
         * the goods entities in DPHotGoods and DPHomeHotGoods read the lower-case originimage
         * instead.
         */
        private String originImage;
        private Object goods_attr;
        private String goods_body;
        private String goods_state;
        private Object goods_stateremark;
        private String goods_verify;
        private Object goods_verifyremark;
        private String goods_lock;
        private String goods_addtime;
        private String goods_selltime;
        private String goods_specname;
        /**
         * The price fields are kept as text, so arithmetic or ordering needs explicit parsing;
         * compared as Strings, "9.00" sorts after "12.50" because '9' is greater than '1'.
         */
        private String goods_price;
        private String goods_marketprice;
        private String goods_costprice;
        private String goods_discount;
        private String goods_serial;
        private String transport_id;
        private String transport_title;
        private String goods_commend;
        private String goods_freight;
        private String goods_vat;
        private String areaid_1;
        private String areaid_2;
        private String goods_stcids;
        private String plateid_top;
        private String plateid_bottom;
        private String is_hot;
        private String is_special;
        private String is_new;
        private String platform;
        private String goods_id;
        /**
         * The only primitive field: a missing key leaves 0 rather than null, a quoted numeric
         * string such as "15" still parses to 15, and a non-numeric value makes the whole fromJson
         * call throw JsonSyntaxException.
         */
        private int goods_click;
        private String goods_salenum;
        private String goods_collect;
        private Object goods_spec;
        private String goods_storage;
        private String goods_edittime;
        private String color_id;
        private String evaluation_good_star;
        private String evaluation_count;
        private String sku_num;
        private String send_type;
        private Object send_code;
        private Object intnational_num;
        /**
         * Declared last but given its accessors first below; like the other prices it is a String
         * and stays null when the JSON omits it.
         */
        private String goods_vip_price;

        public String getGoods_vip_price() {
            return goods_vip_price;
        }

        public void setGoods_vip_price(String goods_vip_price) {
            this.goods_vip_price = goods_vip_price;
        }

        public void setGoods_commonid(String goods_commonid) {
            this.goods_commonid = goods_commonid;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods_jingle(String goods_jingle) {
            this.goods_jingle = goods_jingle;
        }

        public void setGc_id(String gc_id) {
            this.gc_id = gc_id;
        }

        public void setGc_name(String gc_name) {
            this.gc_name = gc_name;
        }

        public void setOrigin_id(String origin_id) {
            this.origin_id = origin_id;
        }

        /**
         * Takes an Object, matching its field, unlike setSpec_name, setSpec_value, setGoods_attr
         * and setGoods_spec, whose Object fields get String-only setters.
         */
        public void setOrigin_name(Object origin_name) {
            this.origin_name = origin_name;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setSpec_name(String spec_name) {
            this.spec_name = spec_name;
        }

        public void setSpec_value(String spec_value) {
            this.spec_value = spec_value;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        /**
         * Narrows the Object field to String input like the spec setters; reads through
         * getGoods_attr still return Object.
         */
        public void setGoods_attr(String goods_attr) {
            this.goods_attr = goods_attr;
        }

        public void setGoods_body(String goods_body) {
            this.goods_body = goods_body;
        }

        public void setGoods_state(String goods_state) {
            this.goods_state = goods_state;
        }

        public void setGoods_stateremark(Object goods_stateremark) {
            this.goods_stateremark = goods_stateremark;
        }

        /**
         * Plain field access with no fallback to goods_image when the value is null.
         */
        public String getOriginImage() {
            return originImage;
        }

        public void setOriginImage(String originImage) {
            this.originImage = originImage;
        }

        public void setGoods_verify(String goods_verify) {
            this.goods_verify = goods_verify;
        }

        public void setGoods_verifyremark(Object goods_verifyremark) {
            this.goods_verifyremark = goods_verifyremark;
        }

        public void setGoods_lock(String goods_lock) {
            this.goods_lock = goods_lock;
        }

        public void setGoods_addtime(String goods_addtime) {
            this.goods_addtime = goods_addtime;
        }

        public void setGoods_selltime(String goods_selltime) {
            this.goods_selltime = goods_selltime;
        }

        public void setGoods_specname(String goods_specname) {
            this.goods_specname = goods_specname;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public void setGoods_marketprice(String goods_marketprice) {
            this.goods_marketprice = goods_marketprice;
        }

        public void setGoods_costprice(String goods_costprice) {
            this.goods_costprice = goods_costprice;
        }

        public void setGoods_discount(String goods_discount) {
            this.goods_discount = goods_discount;
        }

        public void setGoods_serial(String goods_serial) {
            this.goods_serial = goods_serial;
        }

        public void setTransport_id(String transport_id) {
            this.transport_id = transport_id;
        }

        public void setTransport_title(String transport_title) {
            this.transport_title = transport_title;
        }

        public void setGoods_commend(String goods_commend) {
            this.goods_commend = goods_commend;
        }

        public void setGoods_freight(String goods_freight) {
            this.goods_freight = goods_freight;
        }

        public void setGoods_vat(String goods_vat) {
            this.goods_vat = goods_vat;
        }

        public void setAreaid_1(String areaid_1) {
            this.areaid_1 = areaid_1;
        }

        public void setAreaid_2(String areaid_2) {
            this.areaid_2 = areaid_2;
        }

        public void setGoods_stcids(String goods_stcids) {
            this.goods_stcids = goods_stcids;
        }

        public void setPlateid_top(String plateid_top) {
            this.plateid_top = plateid_top;
        }

        public void setPlateid_bottom(String plateid_bottom) {
            this.plateid_bottom = plateid_bottom;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public void setIs_special(String is_special) {
            this.is_special = is_special;
        }

        public void setIs_new(String is_new) {
            this.is_new = is_new;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        /**
         * Accepts any int, negatives included; no range check is made.
         */
        public void setGoods_click(int goods_click) {
            this.goods_click = goods_click;
        }

        public void setGoods_salenum(String goods_salenum) {
            this.goods_salenum = goods_salenum;
        }

        public void setGoods_collect(String goods_collect) {
            this.goods_collect = goods_collect;
        }

        public void setGoods_spec(String goods_spec) {
            this.goods_spec = goods_spec;
        }

        public void setGoods_storage(String goods_storage) {
            this.goods_storage = goods_storage;
        }

        public void setGoods_edittime(String goods_edittime) {
            this.goods_edittime = goods_edittime;
        }

        public void setColor_id(String color_id) {
            this.color_id = color_id;
        }

        public void setEvaluation_good_star(String evaluation_good_star) {
            this.evaluation_good_star = evaluation_good_star;
        }

        public void setEvaluation_count(String evaluation_count) {
            this.evaluation_count = evaluation_count;
        }

        public void setSku_num(String sku_num) {
            this.sku_num = sku_num;
        }

        public void setSend_type(String send_type) {
            this.send_type = send_type;
        }

        public void setSend_code(Object send_code) {
            this.send_code = send_code;
        }

        public void setIntnational_num(Object intnational_num) {
            this.intnational_num = intnational_num;
        }

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_jingle() {
            return goods_jingle;
        }

        public String getGc_id() {
            return gc_id;
        }

        public String getGc_name() {
            return gc_name;
        }

        public String getOrigin_id() {
            return origin_id;
        }

        /**
         * Returns the raw Gson value; for a JSON number this is a Double, so 3 arrives as 3.0.
         */
        public Object getOrigin_name() {
            return origin_name;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public Object getSpec_name() {
            return spec_name;
        }

        public Object getSpec_value() {
            return spec_value;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getType_id() {
            return type_id;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public Object getGoods_attr() {
            return goods_attr;
        }

        public String getGoods_body() {
            return goods_body;
        }

        public String getGoods_state() {
            return goods_state;
        }

        public Object getGoods_stateremark() {
            return goods_stateremark;
        }

        public String getGoods_verify() {
            return goods_verify;
        }

        public Object getGoods_verifyremark() {
            return goods_verifyremark;
        }

        public String getGoods_lock() {
            return goods_lock;
        }

        public String getGoods_addtime() {
            return goods_addtime;
        }

        public String getGoods_selltime() {
            return goods_selltime;
        }

        public String getGoods_specname() {
            return goods_specname;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_marketprice() {
            return goods_marketprice;
        }

        public String getGoods_costprice() {
            return goods_costprice;
        }

        public String getGoods_discount() {
            return goods_discount;
        }

        public String getGoods_serial() {
            return goods_serial;
        }

        public String getTransport_id() {
            return transport_id;
        }

        public String getTransport_title() {
            return transport_title;
        }

        public String getGoods_commend() {
            return goods_commend;
        }

        public String getGoods_freight() {
            return goods_freight;
        }

        public String getGoods_vat() {
            return goods_vat;
        }

        public String getAreaid_1() {
            return areaid_1;
        }

        public String getAreaid_2() {
            return areaid_2;
        }

        public String getGoods_stcids() {
            return goods_stcids;
        }

        public String getPlateid_top() {
            return plateid_top;
        }

        public String getPlateid_bottom() {
            return plateid_bottom;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public String getIs_special() {
            return is_special;
        }

        public String getIs_new() {
            return is_new;
        }

        public String getPlatform() {
            return platform;
        }

        public String getGoods_id() {
            return goods_id;
        }

        /**
         * Returns 0 both when the JSON held 0 and when the key was missing, so callers cannot tell
         * the two apart.
         */
        public int getGoods_click() {
            return goods_click;
        }

        public String getGoods_salenum() {
            return goods_salenum;
        }

        public String getGoods_collect() {
            return goods_collect;
        }

        /**
         * Untyped like the other spec values; a JSON object here comes back as a Map and an array
         * as a List.
         */
        public Object getGoods_spec() {
            return goods_spec;
        }

        public String getGoods_storage() {
            return goods_storage;
        }

        public String getGoods_edittime() {
            return goods_edittime;
        }

        public String getColor_id() {
            return color_id;
        }

        public String getEvaluation_good_star() {
            return evaluation_good_star;
        }

        public String getEvaluation_count() {
            return evaluation_count;
        }

        public String getSku_num() {
            return sku_num;
        }

        public String getSend_type() {
            return send_type;
        }

        public Object getSend_code() {
            return send_code;
        }

        public Object getIntnational_num() {
            return intnational_num;
        }
    }

    /**
     * Parses a single goods object; unlike the list parsers in this package it does no empty
     * check, so null or empty input returns null, and malformed JSON or a top-level array throws
     * JsonSyntaxException.
     */
    public static DPGood getDPGoods(String json) {
        // A fresh Gson per call keeps no state between parses, so each result depends only on its
        // own input.
        Gson gson = new Gson();
        // DPGood.class is enough because the top-level type is not generic; the nested
        // List<String> fields keep their element type through field reflection.
        DPGood g = gson.fromJson(json, DPGood.class);
        return g;
    }
}

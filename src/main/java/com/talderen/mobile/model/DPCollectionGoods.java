/*
 * Serializable goods entry as the server sends it in JSON, with a helper that parses a JSON array
 * of such entries into a list via Gson. Gson fills the fields by matching JSON keys to these exact
 * field names, so a key that differs in spelling leaves its field null. Every field is a String
 * except md, which is declared as Object so that any kind of JSON value under that key can be
 * accepted. Prices and amounts are therefore text and must be parsed before any calculation.
 */
package com.talderen.mobile.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DPCollectionGoods implements Serializable{
        private String id;
        private String cd;
        /**
         * Gson picks the runtime type from the JSON value: a String for text, a Double for
         * numbers, a Boolean for true or false, and a map or list for nested objects and arrays.
         * Check the type before casting.
         */
        private Object md;
        private String df;
        private String blongid;
        private String type;
        private String user_id;
        private String goods_name;
        /**
         * Kept as the text from the JSON; parse it to a number before comparing or adding, and
         * expect that parse to fail on text that is not a number.
         */
        private String goods_price;
        private String goods_image;
        /**
         * Same rule as goods_price: a string that needs parsing before any arithmetic.
         */
        private String comissionmoney;
        private String imageurl;
        private String isdistribution;

        public String getIsdistribution() {
                return isdistribution;
        }

        public void setIsdistribution(String isdistribution) {
                this.isdistribution = isdistribution;
        }

        public void setId(String id) {
                this.id = id;
        }

        public void setCd(String cd) {
                this.cd = cd;
        }

        /**
         * Accepts any Object, but this class is Serializable, so Java serialization of the entry
         * fails with NotSerializableException if md holds a value that is not serializable.
         */
        public void setMd(Object md) {
                this.md = md;
        }

        public void setDf(String df) {
                this.df = df;
        }

        public void setBlongid(String blongid) {
                this.blongid = blongid;
        }

        public void setType(String type) {
                this.type = type;
        }

        public void setUser_id(String user_id) {
                this.user_id = user_id;
        }

        public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
        }

        public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
        }

        public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
        }

        public void setComissionmoney(String comissionmoney) {
                this.comissionmoney = comissionmoney;
        }

        public void setImageurl(String imageurl) {
                this.imageurl = imageurl;
        }

        public String getId() {
                return id;
        }

        public String getCd() {
                return cd;
        }

        public Object getMd() {
                return md;
        }

        public String getDf() {
                return df;
        }

        public String getBlongid() {
                return blongid;
        }

        public String getType() {
                return type;
        }

        public String getUser_id() {
                return user_id;
        }

        public String getGoods_name() {
                return goods_name;
        }

        public String getGoods_price() {
                return goods_price;
        }

        public String getGoods_image() {
                return goods_image;
        }

        public String getComissionmoney() {
                return comissionmoney;
        }

        public String getImageurl() {
                return imageurl;
        }

        /**
         * The returned list comes from Gson for non-empty input, or is the fresh empty list for
         * null or empty input.
         */
        public static List<DPCollectionGoods> getCollectionGoods( String str) {
                Gson gson = new Gson();
                List<DPCollectionGoods> collectionGoodss = new ArrayList<>();
                // Only non-empty text reaches Gson; malformed JSON there throws instead of
                // producing an empty list.
                if(!TextUtils.isEmpty(str)) {
                        collectionGoodss = gson.fromJson(str, new TypeToken<List<DPCollectionGoods>>() {
                        }.getType());
                }
                return collectionGoodss;
        }
}

/*
 * Holds orders parsed from a JSON array: getOrder hands the text to Gson, which fills each DPOrder
 * by field name and turns each element of ordergoods into an OrdergoodsEntity. Every value,
 * including status, totals and counts, is kept as a String, so callers parse them before
 * arithmetic. toString prints every order field, and the goods list through List.toString.
 */
package com.talderen.mobile.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable together with its nested entity, so an order and the goods list Gson built for it
 * can be written by Java serialization.
 */
public class DPOrder implements Serializable {

    private String orderid;
    /**
     * Kept as raw text; this class does no mapping of it to named states.
     */
    private String status;
    /**
     * totalprice and totalcommission are Strings, so no sum of the line prices is computed or
     * checked against them here.
     */
    private String totalprice;
    private String totalcommission;
    private String address;
    private String phone;
    private String add_time;
    private String payment;
    private String reciver_name;
    /**
     * Null when the JSON omits the key, and toString then prints ordergoods=null.
     */
    private List<OrdergoodsEntity> ordergoods;

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public void setTotalcommission(String totalcommission) {
        this.totalcommission = totalcommission;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setReciver_name(String reciver_name) {
        this.reciver_name = reciver_name;
    }

    public void setOrdergoods(List<OrdergoodsEntity> ordergoods) {
        this.ordergoods = ordergoods;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public String getTotalcommission() {
        return totalcommission;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getPayment() {
        return payment;
    }

    public String getReciver_name() {
        return reciver_name;
    }

    public List<OrdergoodsEntity> getOrdergoods() {
        return ordergoods;
    }

    /**
     * One line of an order; counts and prices stay Strings, so a line total such as "2" times
     * "3.50" needs both parsed first, giving 7.0.
     */
    public static class OrdergoodsEntity implements Serializable {
        private String skucode;
        private String skunumber;
        private String skuprice;
        private String goods_name;
        private String goods_image;
        private String imageurl;

        public void setSkucode(String skucode) {
            this.skucode = skucode;
        }

        public void setSkunumber(String skunumber) {
            this.skunumber = skunumber;
        }

        public void setSkuprice(String skuprice) {
            this.skuprice = skuprice;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public String getSkucode() {
            return skucode;
        }

        public String getSkunumber() {
            return skunumber;
        }

        public String getSkuprice() {
            return skuprice;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getImageurl() {
            return imageurl;
        }
    }

    /**
     * Returns a new empty list for null or empty input, null for the JSON literal null, and throws
     * JsonSyntaxException for malformed text or a top-level object.
     */
    public static List<DPOrder> getOrder(String json) {
        Gson gson = new Gson();
        List<DPOrder> order = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            // The TypeToken carries List<DPOrder> past erasure; Gson then reads the nested
            // List<OrdergoodsEntity> from the field's declared type.
            order = gson.fromJson(json, new TypeToken<List<DPOrder>>() {
            }.getType());
        }
        return order;
    }

    /**
     * String fields print inside single quotes, so a null field shows as 'null'; OrdergoodsEntity
     * has no toString of its own, so each goods entry prints as its class name and hash code.
     */
    @Override
    public String toString() {
        return "DPOrder{" +
                "orderid='" + orderid + '\'' +
                ", status='" + status + '\'' +
                ", totalprice='" + totalprice + '\'' +
                ", totalcommission='" + totalcommission + '\'' +
                ", address='" + address + '\'' +
                ", phone='" + phone + '\'' +
                ", add_time='" + add_time + '\'' +
                ", payment='" + payment + '\'' +
                ", reciver_name='" + reciver_name + '\'' +
                ", ordergoods=" + ordergoods +
                '}';
    }
}

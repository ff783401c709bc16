/*
 * Plain holder pairing an int icon value with a goods name; it has no parser, and goods_icon reads
 * 0 until set.
 */
package com.talderen.mobile.model;

public class DPXiayouGoods {
    private int goods_icon;
    private String goods_name;

    public int getGoods_icon() {
        return goods_icon;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_icon(int goods_icon) {
        this.goods_icon = goods_icon;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }
}

/*
 * Holds one goods line of an order; every field, count and price included, is kept as the String
 * that was set, with no parsing or formatting.
 */
package com.talderen.mobile.model;

/**
 * 订单详情中的一件商品
 */
public class DPOrderGoods {
    private String images;
    private String names;
    private String nubs;
    private String prices;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public String getNubs() {
        return nubs;
    }

    public void setNubs(String nubs) {
        this.nubs = nubs;
    }

    public String getPrices() {
        return prices;
    }

    public void setPrices(String prices) {
        this.prices = prices;
    }
}

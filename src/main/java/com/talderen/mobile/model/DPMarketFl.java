/*
 * Plain pair of a String name and an int image value, with no JSON helper and, unlike its
 * neighbours, not Serializable.
 */
package com.talderen.mobile.model;

public class DPMarketFl {
    private String fl_name;
    private int fl_image;

    public String getFl_name() {
        return fl_name;
    }

    public void setFl_name(String fl_name) {
        this.fl_name = fl_name;
    }

    public int getFl_image() {
        return fl_image;
    }

    public void setFl_image(int fl_image) {
        this.fl_image = fl_image;
    }
}

/*
 * Holds a single int image value with a plain getter and setter.
 */
package com.talderen.mobile.model;

/**
 * 直接客户列表的一行
 */
public class DPZjkh {
    private int image;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}

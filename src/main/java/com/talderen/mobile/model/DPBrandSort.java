/*
 * Plain Serializable holder for one brand entry: four int fields and two String fields, each with
 * a getter and a setter, and no parsing or other logic.
 */
package com.talderen.mobile.model;

import java.io.Serializable;

public class DPBrandSort implements Serializable{
    /**
     * Default Java serialization records fields by name, so renaming any field, barnd_name
     * included, breaks reading objects that were serialized before the rename.
     */
    private String barnd_name;
    private int brand_image;
    private int brand_xl;
    private int id;
    private String brand_address;
    private int brand_rq;
    public String getBrand_address() {
        return brand_address;
    }

    public void setBrand_address(String brand_address) {
        this.brand_address = brand_address;
    }
    public int getBrand_rq() {
        return brand_rq;
    }

    public void setBrand_rq(int brand_rq) {
        this.brand_rq = brand_rq;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBarnd_name() {
        return barnd_name;
    }

    public void setBarnd_name(String barnd_name) {
        this.barnd_name = barnd_name;
    }

    public int getBrand_image() {
        return brand_image;
    }

    public void setBrand_image(int bran_image) {
        this.brand_image = bran_image;
    }

    public int getBrand_xl() {
        return brand_xl;
    }

    public void setBrand_xl(int brand_xl) {
        this.brand_xl = brand_xl;
    }
}

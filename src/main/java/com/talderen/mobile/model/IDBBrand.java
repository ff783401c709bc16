/*
 * Holds one brand record with an id, name, class id, class text and picture value. getIDBBrand
 * parses a JSON array of such records through Gson's field-name matching.
 */
package com.talderen.mobile.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class IDBBrand {
    private String brand_id;
    private String brand_name;
    private String class_id;
    private String brand_class;
    private String brand_pic;

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setBrand_class(String brand_class) {
        this.brand_class = brand_class;
    }

    public void setBrand_pic(String brand_pic) {
        this.brand_pic = brand_pic;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getBrand_class() {
        return brand_class;
    }

    public String getBrand_pic() {
        return brand_pic;
    }

    /**
     * Prints every field in name='value' form. A null field shows as 'null' through string
     * concatenation rather than throwing.
     */
    @Override
    public String toString() {
        return "IDBBrand{" +
                "brand_id='" + brand_id + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", class_id='" + class_id + '\'' +
                ", brand_class='" + brand_class + '\'' +
                ", brand_pic='" + brand_pic + '\'' +
                '}';
    }

    /**
     * There is no empty check. The preset ArrayList is always replaced, so a null or empty result
     * returns null, and a JSON object instead of an array throws JsonSyntaxException.
     */
    public static List<IDBBrand> getIDBBrand(String result) {
        List<IDBBrand> brands = new ArrayList<>();
        Gson gson = new Gson();
        brands = gson.fromJson(result, new TypeToken<List<IDBBrand>>() {
        }.getType());
        return brands;
    }
}

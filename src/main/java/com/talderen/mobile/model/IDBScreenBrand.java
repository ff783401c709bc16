/*
 * Holds one brand filter entry read from JSON keys brand_id and brand_name, plus a helper that
 * parses a JSON array of them.
 */
package com.talderen.mobile.model;

import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 筛选用的品牌（BrandList）
 */
public class IDBScreenBrand implements Serializable {
    private String brand_id;
    private String brand_name;

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    /**
     * Null or "" returns a new empty list; other text must be a JSON array of brand objects, or
     * Gson throws.
     */
    public static List<IDBScreenBrand> getIDBScreenBrand(String result) {
        List<IDBScreenBrand> list = new ArrayList<>();
        if (!TextUtils.isEmpty(result)) {
            list = new Gson().fromJson(result, new TypeToken<List<IDBScreenBrand>>() {
            }.getType());
        }
        return list;
    }
}

/*
 * Holds one goods category as parsed from JSON keys gc_id and gc_name, with a static helper that
 * turns a JSON array into a list.
 */
package com.talderen.mobile.model;

import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类（GcList、ThirdgcList）
 */
public class IDBCategory implements Serializable {
    private String gc_id;
    private String gc_name;

    public String getGc_id() {
        return gc_id;
    }

    public String getGc_name() {
        return gc_name;
    }

    /**
     * Null or "" returns a new empty list; otherwise the text must be a JSON array of category
     * objects, or Gson throws.
     */
    public static List<IDBCategory> getIDBCategory(String result) {
        List<IDBCategory> list = new ArrayList<>();
        if (!TextUtils.isEmpty(result)) {
            list = new Gson().fromJson(result, new TypeToken<List<IDBCategory>>() {
            }.getType());
        }
        return list;
    }
}

/*
 * Holds one place-of-origin filter entry (id, name) and a static helper that parses a JSON array
 * of them.
 */
package com.talderen.mobile.model;

import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 筛选用的产地（OriginList）
 */
public class IDBScreenAdrress implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Null or "" gives a new empty list; other text must be a JSON array of objects with id and
     * name keys, or Gson throws.
     */
    public static List<IDBScreenAdrress> getIDBScreenAdrress(String result) {
        List<IDBScreenAdrress> list = new ArrayList<>();
        if (!TextUtils.isEmpty(result)) {
            list = new Gson().fromJson(result, new TypeToken<List<IDBScreenAdrress>>() {
            }.getType());
        }
        return list;
    }
}

/*
 * Holds one banner image value, filled by Gson from the JSON key image.
 */
package com.talderen.mobile.model;

import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 轮播图（BannerList）
 */
public class IDBHomeBanner implements Serializable {
    private String image;

    public String getImage() {
        return image;
    }

    /**
     * The TypeToken names ArrayList so the parsed result fits the ArrayList return type. Null or
     * "" input gives an empty list.
     */
    public static ArrayList<IDBHomeBanner> getIDBHomeBanner(String result) {
        ArrayList<IDBHomeBanner> list = new ArrayList<>();
        if (!TextUtils.isEmpty(result)) {
            list = new Gson().fromJson(result, new TypeToken<ArrayList<IDBHomeBanner>>() {
            }.getType());
        }
        return list;
    }
}

package com.talderen.mobile.utils;

import com.google.gson.Gson;

/**
 * 对象转 JSON 文本
 */
public class JsonUtil {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}

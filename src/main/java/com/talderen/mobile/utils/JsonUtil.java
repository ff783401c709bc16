/*
 * Serializes objects to JSON with Gson, with one special case for empty collections.
 */
package com.talderen.mobile.utils;

import com.google.gson.Gson;

import java.util.Collection;

/**
 * 对象转 JSON 文本；空集合转为 ""（调用者以空串判断未填）
 */
public class JsonUtil {

    public static String toJson(Object object) {
        // Only Collection types are caught here: an empty Map is not a Collection and still gives
        // "{}".
        if (object instanceof Collection && ((Collection<?>) object).isEmpty()) {
            return "";
        }
        return new Gson().toJson(object);
    }
}

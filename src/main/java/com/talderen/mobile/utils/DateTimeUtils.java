/*
 * Formats the current time or a seconds timestamp in the device's default time zone and locale.
 */
package com.talderen.mobile.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间格式化
 */
public class DateTimeUtils {

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss，用作刷新时间
     */
    public static String getNowDateString() {
        // A new SimpleDateFormat is built on each call because the class is not thread-safe, so
        // these methods can be called from any thread.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * 当前时间 yyyyMMddHHmmss，用作图片文件名
     */
    public static String getStringDate() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * 秒级时间戳转 yyyy-MM-dd HH:mm:ss
     */
    public static String dateToStrLong(long seconds) {
        // Seconds are turned into milliseconds for Date: 1500 becomes 1,500,000 ms. The long
        // multiply keeps large values from overflowing int.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000L));
    }
}

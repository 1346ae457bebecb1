/*
 * Formats the current device-local time as strings: one for display, and one with milliseconds and
 * no separators.
 */
package com.mimerel.ordersystem.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前时间的字符串
 */
public class TimeUtilSer {

    /**
     * 如 2024-05-01 13:05:09
     */
    public static String getNow() {
        // A new SimpleDateFormat is created per call, so no instance of that non-thread-safe class
        // is shared.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 图片文件名用，如 20240501130509123
     */
    public static String getNowPic() {
        // Two calls within the same millisecond return the same string.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }
}

/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings and epoch milliseconds in the device's default
 * time zone.
 */
package com.velrilia.cyvalio.bdutil;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>描述：日期工具类</p>
 * Server times (ChatListBean.updated_at, chat message time_stamp) are "yyyy-MM-dd HH:mm:ss";
 * local placeholder messages are stamped in the same format so both can be compared.
 */
public class DateUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为毫秒时间戳，空或格式错误时返回 0
     */
    public static long stringToLong(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return 0;
        }
        try {
            // A new formatter is made per call, because SimpleDateFormat keeps parse state and is
            // not thread-safe.
            Date date = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(dateStr);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 毫秒时间戳转为 "yyyy-MM-dd HH:mm:ss"
     */
    public static String timeStamp2Date(long timeMillis) {
        // Seconds precision: timeStamp2Date(1500) followed by stringToLong gives 1000, so
        // milliseconds are lost in a round trip.
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date(timeMillis));
    }
}

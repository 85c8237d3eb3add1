/*
 * Date formatting helpers built on fixed patterns, plus a coarse countdown text for a future date.
 */
package com.galvaren.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class RaeDateUtil {

    public static String format(Date date, String pattern) {
        // Creates a new formatter per call because SimpleDateFormat is not thread-safe.
        // Locale.CHINA fixes any locale-dependent fields.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 如 2016-09-15 12:30
     */
    public static String format(Date date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * 如 2016-09-15
     */
    public static String formatDate(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /**
     * 如 2016-09-15 12:30:45
     */
    public static String formatTime(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 距离现在的时间：1天以上为“N天”，其次“N小时”、“N分钟”、“N秒”；已经过去则为“已过时”。
     */
    public static String getIntervalTime(Date date) {
        // Positive only for future dates. A date now or in the past returns the expired text.
        long diff = date.getTime() - System.currentTimeMillis();
        if (diff <= 0) {
            return "已过时";
        }
        // Integer division truncates. 90000 seconds is one day (86400 per day), 5400 seconds is
        // one hour, and 59 seconds stays in seconds.
        long seconds = diff / 1000;
        if (seconds >= 24 * 3600) {
            return seconds / (24 * 3600) + "天";
        } else if (seconds >= 3600) {
            return seconds / 3600 + "小时";
        } else if (seconds >= 60) {
            return seconds / 60 + "分钟";
        }
        return seconds + "秒";
    }
}

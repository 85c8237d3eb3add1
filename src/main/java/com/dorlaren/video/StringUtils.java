/*
 * Turns a playback position in milliseconds into zero-padded clock text, and adds an hour field
 * only from one hour upward.
 */
package com.dorlaren.video;

import java.util.Locale;

/**
 * 播放时间文字
 */
public class StringUtils {

    /**
     * 毫秒转为“分:秒”，一小时以上为“时:分:秒”，如 65000 为 01:05。
     */
    public static String generateTime(long millis) {
        long totalSeconds = millis / 1000;
        long seconds = totalSeconds % 60;
        // Minutes wrap at 60 because whole hours are shown separately. For example, 3725000 ms
        // gives 3725 s, which becomes 01:02:05.
        long minutes = totalSeconds / 60 % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}

/*
 * Builds countdown text from a number of seconds.
 */
package com.dorlaren.core.rae;

/**
 * 倒计时文字
 */
public class RDate {

    /**
     * 把秒数转为倒计时文字，如 90061 为“1天1小时1分1秒”，3661 为“1小时1分1秒”，61 为“1分1秒”。
     *
     * @param seconds 剩余秒数
     */
    public static String getIntervalTime(long seconds) {
        // Days come from whole 86400-second blocks. Hours, minutes and seconds come from the
        // remainders.
        long days = seconds / (24 * 3600);
        long hours = seconds % (24 * 3600) / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        // Once a larger unit is shown, each smaller unit is shown too, even when it is zero. For
        // example, 86400 gives "1天0小时0分0秒", and 59 gives "59秒".
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        if (days > 0 || hours > 0 || minutes > 0) {
            sb.append(minutes).append("分");
        }
        sb.append(secs).append("秒");
        return sb.toString();
    }
}

/*
 * Formats chat message times relative to the device clock and decides when neighbouring messages
 * can share one header. getTimestampString tests today, then yesterday, through sameDay, then
 * falls back to year-based patterns.
 */
package com.android.sph.easemob;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天消息的时间显示
 */
public class DateUtils {

	/**
	 * 两条消息相隔一分钟以内时共用一个时间头
	 */
	private static final long CLOSE_ENOUGH = 60 * 1000;

	/**
	 * The absolute difference makes argument order irrelevant: 59,999 ms apart counts as close,
	 * but exactly 60,000 ms does not.
	 */
	public static boolean isCloseEnough(long time1, long time2) {
		return Math.abs(time1 - time2) < CLOSE_ENOUGH;
	}

	/**
	 * 今天：HH:mm；昨天：昨天 HH:mm；今年：M月d日 HH:mm；更早：yyyy年M月d日 HH:mm
	 */
	public static String getTimestampString(Date date) {
		Calendar now = Calendar.getInstance();
		Calendar time = Calendar.getInstance();
		time.setTime(date);
		String pattern;
		if (sameDay(now, time)) {
			pattern = "HH:mm";
		} else {
			// Moving now back one day lets sameDay test yesterday. It also makes the year check
			// below use yesterday's year, so on 1 January a date from 30 December prints without a
			// year.
			now.add(Calendar.DAY_OF_YEAR, -1);
			if (sameDay(now, time)) {
				pattern = "昨天 HH:mm";
			} else if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
				pattern = "M月d日 HH:mm";
			} else {
				pattern = "yyyy年M月d日 HH:mm";
			}
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		// Year plus day-of-year identifies one calendar day. Comparing DAY_OF_YEAR alone would
		// match the same date in different years.
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}

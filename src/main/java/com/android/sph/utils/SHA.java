package com.android.sph.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * V1接口签名与时间工具：请求地址带 timestamp、nonce 和 signature = sha(timestamp + nonce + 密钥)。
 */
public class SHA {

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * SHA-1 摘要，UTF-8 编码，返回40位小写十六进制串
	 */
	public static String sha(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			return toHex(digest.digest(str.getBytes("UTF-8")));
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Writes the high nibble, then the low nibble. Masking with 0xf removes sign
			// extension, so byte -1 becomes "ff".
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}

	/**
	 * 时间戳：当前的秒数
	 */
	public static String timesTamp() {
		// Integer division drops the milliseconds; for example, 1,500,000,000,999 ms becomes
		// 1500000000.
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/**
	 * 随机数：8位数字
	 */
	public static String genRandomNum() {
		// nextInt(90000000) returns 0 to 89,999,999, so the sum always lies between 10,000,000 and
		// 99,999,999: eight digits with no leading zero.
		return String.valueOf(10000000 + RANDOM.nextInt(90000000));
	}

	/**
	 * 当前时间，格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/**
	 * 秒数转为 yyyy-MM-dd HH:mm
	 */
	public static String getStrTime(String seconds) {
		return formatSeconds(seconds, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 秒数转为 yyyy.MM.dd
	 */
	public static String getStrTime_(String seconds) {
		return formatSeconds(seconds, "yyyy.MM.dd");
	}

	private static String formatSeconds(String seconds, String pattern) {
		// The seconds string is trimmed and multiplied by 1000 for Date. Non-numeric input throws
		// NumberFormatException.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
	}

	/**
	 * 把接口返回里的 \\uXXXX 转为汉字等字符
	 */
	public static String unescapeUnicode(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(str.length());
		int i = 0;
		while (i < str.length()) {
			char c = str.charAt(i);
			if (c == '\\' && i + 1 < str.length() && str.charAt(i + 1) == 'u' && isHex(str, i + 2)) {
				sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
				i += 6;
			} else if (c == '\\' && i + 1 < str.length()) {
				// 其他转义原样保留
				sb.append(c).append(str.charAt(i + 1));
				i += 2;
			} else {
				// A lone trailing backslash also lands here and is kept.
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

	private static boolean isHex(String str, int start) {
		if (start + 4 > str.length()) {
			return false;
		}
		for (int i = start; i < start + 4; i++) {
			if (Character.digit(str.charAt(i), 16) < 0) {
				return false;
			}
		}
		return true;
	}
}

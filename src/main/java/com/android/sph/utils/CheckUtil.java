/*
 * Validates trimmed phone and email strings with precompiled patterns. A null input returns false.
 */
package com.android.sph.utils;

import java.util.regex.Pattern;

/**
 * 手机号、邮箱格式校验
 */
public class CheckUtil {

	/**
	 * Eleven digits: a 1, then a digit from 3 to 9, then nine more. For example, 13000000000
	 * passes and 12000000000 fails.
	 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * 11位手机号
	 */
	public static boolean checkPhone(String phone) {
		return phone != null && PHONE.matcher(phone.trim()).matches();
	}

	public static boolean checkEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}
}

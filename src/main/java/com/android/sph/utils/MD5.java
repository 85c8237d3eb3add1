/*
 * Hashes a string's UTF-8 bytes with MD5 and hex-encodes them through SHA.toHex. The checked
 * exceptions become IllegalStateException, and a null input throws NullPointerException.
 */
package com.android.sph.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5 {

	/**
	 * UTF-8 编码的 MD5，返回32位小写十六进制串
	 */
	public static String md5(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			return SHA.toHex(digest.digest(str.getBytes("UTF-8")));
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}

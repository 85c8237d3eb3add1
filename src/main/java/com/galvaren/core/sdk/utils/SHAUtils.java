/*
 * Builds the signature parameters sent with each request and offers a helper for readable logs.
 * getSignatureUrlParams takes one timestamp and one nonce and hashes them with the secret. The
 * values in the query and the values inside the digest therefore always match. unescapeUnicode
 * does not depend on the other methods.
 */
package com.galvaren.core.sdk.utils;

import java.security.MessageDigest;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 接口签名：每个请求带上 timestamp（秒）、nonce（随机数）和
 * signature = SHA1(timestamp + nonce + API_SECRET) 的小写十六进制。
 */
public class SHAUtils {

    /**
     * 签名密钥。
     */
    public static final String API_SECRET = "YOUR_API_SECRET";

    /**
     * One generator instance reused by every getNonce call.
     */
    private static final Random RANDOM = new Random();

    /**
     * SHA1 摘要，小写十六进制。
     */
    public static String sha(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as
                // "ff". %02x pads 10 to "0a", so each byte yields exactly two characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Every Java platform provides SHA-1 and UTF-8, so the checked exceptions are wrapped
            // as unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 当前时间戳（秒）。
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 随机数，8位。
     */
    public static String getNonce() {
        // nextInt(90000000) gives 0 to 89999999. Adding 10000000 yields 10000000 to 99999999,
        // always eight digits.
        return String.valueOf(10000000 + RANDOM.nextInt(90000000));
    }

    /**
     * 签名参数，如 timestamp=1700000000&nonce=12345678&signature=...，不带 ? 或 &。
     */
    public static String getSignatureUrlParams() {
        // Each value is read once and used in both the query and the hash. Calling getTimestamp
        // again could cross a second boundary and make the two differ.
        String timestamp = getTimestamp();
        String nonce = getNonce();
        return "timestamp=" + timestamp + "&nonce=" + nonce + "&signature=" + sha(timestamp + nonce + API_SECRET);
    }

    /**
     * 把 \\uXXXX 转义还原为字符，方便在日志里阅读。
     */
    public static String unescapeUnicode(String text) {
        if (text == null) {
            return null;
        }
        // Matches a backslash, the letter u and exactly four hex digits. The four backslashes in
        // the source become one literal backslash in the pattern.
        Matcher matcher = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}

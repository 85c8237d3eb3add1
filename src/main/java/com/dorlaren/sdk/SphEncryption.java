/*
 * Adds random upload file names to the signing helpers it inherits from SHAUtils.
 */
package com.dorlaren.sdk;

import com.galvaren.core.sdk.utils.SHAUtils;

/**
 * 视品汇接口加密：签名参数与 V2 相同（见 SHAUtils.getSignatureUrlParams），另生成上传用的随机文件名。
 */
public class SphEncryption extends SHAUtils {

    /**
     * 随机文件名（不带扩展名），由毫秒时间和随机数组成，如 1700000000123_12345678。
     */
    public static String getNonceFileName() {
        // getNonce is inherited from SHAUtils.
        return System.currentTimeMillis() + "_" + getNonce();
    }

    /**
     * 带扩展名的随机文件名，如 getNonceFileName("mp4") 为 1700000000123_12345678.mp4。
     */
    public static String getNonceFileName(String ext) {
        // The extension is added after a dot exactly as given, so pass it without its own dot.
        return getNonceFileName() + "." + ext;
    }
}

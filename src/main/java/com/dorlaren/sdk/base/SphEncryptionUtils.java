package com.dorlaren.sdk.base;

import com.dorlaren.sdk.SphEncryption;

/**
 * 同 SphEncryption，供 core 一侧使用。
 */
public class SphEncryptionUtils extends SphEncryption {
}

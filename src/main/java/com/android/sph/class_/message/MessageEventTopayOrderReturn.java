/*
 * Payment-result event. Only message is set by the constructor, so getPayErrorCode returns null
 * for events built here.
 */
package com.android.sph.class_.message;

/**
 * 支付结果通知：payErrorCode 为 null 表示支付成功
 */
public class MessageEventTopayOrderReturn {
	private String message;
	private String payErrorCode;

	public MessageEventTopayOrderReturn(String message) {
		this.message = message;
	}

	public String getPayErrorCode() {
		return payErrorCode;
	}
}

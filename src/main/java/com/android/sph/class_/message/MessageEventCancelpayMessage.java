/*
 * Event object carrying a message string after a pending-payment order is cancelled.
 */
package com.android.sph.class_.message;

/**
 * 取消待付款订单后的通知
 */
public class MessageEventCancelpayMessage {
	private String message;

	public MessageEventCancelpayMessage(String message) {
		this.message = message;
	}
}

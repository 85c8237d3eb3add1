/*
 * An event holding the pending-payment order count string and the badge flag. Both are set only in
 * the constructor.
 */
package com.android.sph.class_.message;

/**
 * 待付款订单数量：message 为数量，flag 为是否显示角标
 */
public class MessageEventTopay {
	private String message;
	private boolean flag;

	public MessageEventTopay(String message, boolean flag) {
		this.message = message;
		this.flag = flag;
	}

	public String getMessage() {
		return message;
	}

	public boolean isFlag() {
		return flag;
	}
}

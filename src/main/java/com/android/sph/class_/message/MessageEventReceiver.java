/*
 * An event holding the pending-receipt order count string and the badge flag. Both are set only in
 * the constructor.
 */
package com.android.sph.class_.message;

/**
 * 待收货订单数量：message 为数量，flag 为是否显示角标
 */
public class MessageEventReceiver {
	private String message;
	private boolean flag;

	public MessageEventReceiver(String message, boolean flag) {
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

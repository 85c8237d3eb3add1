/*
 * Cart-count event built by one of three constructors. Any field a constructor does not set keeps
 * its Java default, so flag is false and type is 0 unless they are passed in.
 */
package com.android.sph.class_.message;

/**
 * 购物车数量变化：message 为数量（可为空），flag 为是否显示角标；type 为 100 时隐藏角标
 */
public class MessageEventShopCount {
	private String message;
	private boolean flag;
	private int type;

	public MessageEventShopCount(String message) {
		this.message = message;
	}

	public MessageEventShopCount(String message, boolean flag) {
		this.message = message;
		this.flag = flag;
	}

	public MessageEventShopCount(int type, String message) {
		this.type = type;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public boolean isFlag() {
		return flag;
	}

	public int getType() {
		return type;
	}
}

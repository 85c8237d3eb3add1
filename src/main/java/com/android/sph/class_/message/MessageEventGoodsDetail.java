/*
 * Event object carrying a message string for the goods detail page.
 */
package com.android.sph.class_.message;

/**
 * 商品详情页通知
 */
public class MessageEventGoodsDetail {
	private String message;

	public MessageEventGoodsDetail(String message) {
		this.message = message;
	}
}

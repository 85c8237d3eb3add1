/*
 * Event object carrying one string that reports a change in a goods item's favorite state.
 */
package com.android.sph.class_.message;

/**
 * 商品收藏状态变化："true"/"false" 为是否收藏，"IsTobe" 为商品尚未开售
 */
public class MessageEventGoodCollect {
	private String something;

	public MessageEventGoodCollect(String something) {
		this.something = something;
	}

	public String getSomething() {
		return something;
	}
}

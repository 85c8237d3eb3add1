/*
 * Pairs a string with an int position. The getters return exactly what the constructor received,
 * without checks.
 */
package com.android.sph.class_.message;

/**
 * 商品相册视频播放："play" 与正在播放的位置，或视频地址
 */
public class MessageEventVideoPlay {
	private String message;
	private int position;

	public MessageEventVideoPlay(String message, int position) {
		this.message = message;
		this.position = position;
	}

	public String getMessage() {
		return message;
	}

	public int getPosition() {
		return position;
	}
}

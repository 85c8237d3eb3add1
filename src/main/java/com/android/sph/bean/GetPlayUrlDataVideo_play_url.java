/*
 * Holds three playback address strings, one per quality, each independently nullable; nothing here
 * checks that any of them is set, so a reader must pick a fallback itself.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 各清晰度的播放地址
 */
public class GetPlayUrlDataVideo_play_url implements Serializable {

	private static final long serialVersionUID = 1L;
	private String f10;
	private String f20;
	private String f30;

	public String getF10() {
		return f10;
	}

	public void setF10(String f10) {
		this.f10 = f10;
	}

	public String getF20() {
		return f20;
	}

	public void setF20(String f20) {
		this.f20 = f20;
	}

	public String getF30() {
		return f30;
	}

	public void setF30(String f30) {
		this.f30 = f30;
	}
}

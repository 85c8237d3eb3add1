/*
 * Java-serializable holder, nested in GetlistListBean, for a video's id, cover image address and
 * playable address, all strings that stay null until set.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 视频对象
 */
public class GetlistListVideo implements Serializable {

	/**
	 * Kept fixed so that serialized GetlistListBean graphs containing a video still deserialize
	 * after compatible class changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 视频Id
	 */
	private String video_id;

	/**
	 * 封面地址
	 */
	private String video_coverurl;

	/**
	 * 视频地址
	 */
	private String realPlayurl;

	public String getVideo_id() {
		return video_id;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

	public String getVideo_coverurl() {
		return video_coverurl;
	}

	public void setVideo_coverurl(String video_coverurl) {
		this.video_coverurl = video_coverurl;
	}

	public String getRealPlayurl() {
		return realPlayurl;
	}

	public void setRealPlayurl(String realPlayurl) {
		this.realPlayurl = realPlayurl;
	}
}

/*
 * Serializable holder for a video's id, cover image URL and play URL, nested in GetlistListBean as
 * its video property. Setters store and getters return the Strings unchanged, and each is null
 * until set.
 */
package com.dorlaren.sdk.bean.module;

import java.io.Serializable;

public class GetlistListVideo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String video_id;
	private String video_coverurl;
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

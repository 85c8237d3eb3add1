/*
 * Serializable holder of four app-share strings (title, description, link and picture), each with
 * a plain getter and setter that store values unchanged.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class GetAppShereData implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * All four fields start null, and this class fills in no default.
	 */
	private String app_share_title;
	private String app_share_desc;
	private String app_share_link;
	private String app_share_pic;
	
	public String getApp_share_desc() {
		return app_share_desc;
	}

	public void setApp_share_desc(String app_share_desc) {
		this.app_share_desc = app_share_desc;
	}

	public String getApp_share_title() {
		return app_share_title;
	}

	public void setApp_share_title(String app_share_title) {
		this.app_share_title = app_share_title;
	}

	public String getApp_share_link() {
		return app_share_link;
	}

	public void setApp_share_link(String app_share_link) {
		this.app_share_link = app_share_link;
	}

	public String getApp_share_pic() {
		return app_share_pic;
	}

	public void setApp_share_pic(String app_share_pic) {
		this.app_share_pic = app_share_pic;
	}
}

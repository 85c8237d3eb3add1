/*
 * Plain holder of six strings: member_id, share_id, share_title, cover_url, create_time and
 * jump_url.
 */
package com.android.sph.bean;

public class SnsLikeInfo {
	/**
	 * Ids are strings, so compare them with equals, not ==.
	 */
	private String member_id;
	private String share_id;
	private String share_title;
	private String cover_url;
	/**
	 * Kept as text; no date format is parsed or checked here.
	 */
	private String create_time;
	private String jump_url;
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setShare_id(String share_id) {
		this.share_id = share_id;
	}
	public String getShare_id() {
		return share_id;
	}
	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}
	public String getShare_title() {
		return share_title;
	}
	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}
	public String getCover_url() {
		return cover_url;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getCreate_time() {
		return create_time;
	}
	public String getJump_url() {
		return jump_url;
	}
	public void setJump_url(String jump_url) {
		this.jump_url = jump_url;
	}


}

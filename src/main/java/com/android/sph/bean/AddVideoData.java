/*
 * Serializable record of six string fields and one int flag, each exposed through a plain getter
 * and setter with no checks.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class AddVideoData implements Serializable{

	/**
	 * The fixed version 1L keeps Java serialization accepting older instances after fields are
	 * added or removed.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String subtime;
	private String video_type;
	private String bucket_name;
	private String dst_phat;
	private String member_id;
	/**
	 * As an int it reads 0 until set, unlike the string fields, which read null.
	 */
	private int ifconfirm;
	public int getIfconfirm() {
		return ifconfirm;
	}
	public void setIfconfirm(int ifconfirm) {
		this.ifconfirm = ifconfirm;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getVideo_type() {
		return video_type;
	}
	public void setVideo_type(String video_type) {
		this.video_type = video_type;
	}
	public String getSubtime() {
		return subtime;
	}
	public void setSubtime(String subtime) {
		this.subtime = subtime;
	}
	public String getBucket_name() {
		return bucket_name;
	}
	public void setBucket_name(String bucket_name) {
		this.bucket_name = bucket_name;
	}
	public String getDst_phat() {
		return dst_phat;
	}
	public void setDst_phat(String dst_phat) {
		this.dst_phat = dst_phat;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}

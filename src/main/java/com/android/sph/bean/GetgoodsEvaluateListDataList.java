/*
 * One review: the reviewer name, the review text, an explain text, an image and an update time,
 * all strings stored as given with no checks.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 一条商品评价
 */
public class GetgoodsEvaluateListDataList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String member_name;
	private String content;
	/**
	 * A separate text from content; this class does not combine them.
	 */
	private String explain;
	private String goods_image;
	/**
	 * Kept as text; nothing here parses or formats it.
	 */
	private String update_time;

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getGoods_image() {
		return goods_image;
	}

	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
}

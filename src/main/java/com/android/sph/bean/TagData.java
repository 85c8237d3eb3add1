/*
 * A video tag with an id and a tagName; here the id is a string, unlike TopicData, whose id is an
 * int.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 视频标签
 */
public class TagData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String tagName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}

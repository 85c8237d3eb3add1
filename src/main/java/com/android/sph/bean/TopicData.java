/*
 * A video topic made of an int id, a name and an intro.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 视频话题；id 为 -1、intro 为 "SYS_CUSTOMER" 时是用户输入的自定义话题
 */
public class TopicData implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to 0 until set, so an unset topic is never mistaken for the custom-topic marker -1.
	 */
	private int id;
	private String name;
	private String intro;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
}

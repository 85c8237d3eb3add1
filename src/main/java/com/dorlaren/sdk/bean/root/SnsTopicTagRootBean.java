/*
 * Pairs a list of SnsTagBean items with a list of SnsTopicBean items, each kept and returned by
 * reference through its getter and setter, with no validation.
 */
package com.dorlaren.sdk.bean.root;

import com.dorlaren.sdk.bean.sns.SnsTagBean;
import com.dorlaren.sdk.bean.sns.SnsTopicBean;

import java.util.List;

public class SnsTopicTagRootBean {
	private List<SnsTagBean> tag;
	private List<SnsTopicBean> topic;
	
	public List<SnsTagBean> getTag() {
		return tag;
	}
	public void setTag(List<SnsTagBean> tag) {
		this.tag = tag;
	}
	public List<SnsTopicBean> getTopic() {
		return topic;
	}
	public void setTopic(List<SnsTopicBean> topic) {
		this.topic = topic;
	}

}

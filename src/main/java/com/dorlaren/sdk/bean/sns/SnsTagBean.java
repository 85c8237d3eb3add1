/*
 * Holds one tag's id together with its tag_name_cn and tag_name_en strings, storing each value as
 * given. The class never picks between the two names or converts them.
 */
package com.dorlaren.sdk.bean.sns;

/**
 * 标签
 */
public class SnsTagBean {

	/**
	 * The id is kept as a String, not a number, so it is compared and passed on as text.
	 */
	private String id;
	private String tag_name_cn;
	private String tag_name_en;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTag_name_cn() {
		return tag_name_cn;
	}
	public void setTag_name_cn(String tag_name_cn) {
		this.tag_name_cn = tag_name_cn;
	}
	public String getTag_name_en() {
		return tag_name_en;
	}
	public void setTag_name_en(String tag_name_en) {
		this.tag_name_en = tag_name_en;
	}
	 
}

/*
 * A database row for one browsed item, stored through xUtils DbUtils with the item id as its key.
 * The other fields are plain strings behind getters and setters, and slideView stays out of the
 * table.
 */
package com.android.sph.localsave;

import com.android.sph.view.ListViewCompat.SlideView;
import com.lidroid.xutils.db.annotation.Id;

/**
 * 浏览历史的一条商品（userid + "browsehistory.db"），id 为商品id
 */
public class BrowseHistoryStatus {

	/**
	 * This is the primary key that DbUtils uses for lookups such as findById.
	 */
	@Id
	private String id;
	private String name;
	private String price;
	private String image;
	private String special_id;

	/**
	 * 列表中显示这一条的侧滑项，不存入数据库
	 */
	public transient SlideView slideView;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSpecial_id() {
		return special_id;
	}

	public void setSpecial_id(String special_id) {
		this.special_id = special_id;
	}
}

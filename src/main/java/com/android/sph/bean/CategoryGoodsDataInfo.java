package com.android.sph.bean;

import java.io.Serializable;

/**
 * Category entry, also the goods term of the V2 SDK (GoodsTermInfo): id, name and picture have
 * accessors; level and children have none.
 */
public class CategoryGoodsDataInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String catid;
	private String name;
	private String pic;
	private String level;
	/**
	 * Kept as a plain string, not a list of child objects.
	 */
	private String children;

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}

package com.android.sph.bean;

import java.io.Serializable;

/**
 * Category entry with no accessors. The fields are only reachable through reflection-based
 * parsing.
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
}

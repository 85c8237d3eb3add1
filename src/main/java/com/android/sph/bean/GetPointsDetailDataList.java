/*
 * One points history entry: a description, the amount and class as strings, and a creation time.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 一条视豆明细
 */
public class GetPointsDetailDataList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String desc;
	/**
	 * Kept as text, so any sum needs parsing first.
	 */
	private String points;
	private String point_class;
	/**
	 * Boxed Long, so a missing time stays null instead of 0; check it before formatting.
	 */
	private Long create_time;// 毫秒：列表直接交给 SimpleDateFormat.format

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getPoint_class() {
		return point_class;
	}

	public void setPoint_class(String point_class) {
		this.point_class = point_class;
	}

	public Long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(Long create_time) {
		this.create_time = create_time;
	}
}

/*
 * Holds a special event's start and end times as strings; nothing here parses them or checks that
 * the start comes before the end.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 专场起止时间
 */
public class GetSpecialTimeData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String start_time;
	private String end_time;

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
}

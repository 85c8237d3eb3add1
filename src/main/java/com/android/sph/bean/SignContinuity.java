/*
 * Pairs a count of consecutive sign-ins with the points that count earns; both ints are 0 until
 * set.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 连续签到奖励
 */
public class SignContinuity implements Serializable {

	private static final long serialVersionUID = 1L;
	private int count;
	private int points;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}
}

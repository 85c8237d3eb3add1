/*
 * Serializable holder of four account values, cash, points and their frozen counterparts, all kept
 * as strings.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class GetAccountData implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * The values are strings, so callers parse them before arithmetic; unset ones are null, not
	 * zero.
	 */
	private String cash;
	private String points;
	private String freeze_cash;
	private String freeze_points;
	public String getCash() {
		return cash;
	}
	public void setCash(String cash) {
		this.cash = cash;
	}
	public String getFreeze_cash() {
		return freeze_cash;
	}
	public void setFreeze_cash(String freeze_cash) {
		this.freeze_cash = freeze_cash;
	}
	public String getFreeze_points() {
		return freeze_points;
	}
	public void setFreeze_points(String freeze_points) {
		this.freeze_points = freeze_points;
	}
	public String getPoints() {
		return points;
	}
	public void setPoints(String points) {
		this.points = points;
	}

}

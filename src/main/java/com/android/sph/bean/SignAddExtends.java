/*
 * Holder of two int point values and a SignContinuity object, with plain accessors and no
 * Serializable marker.
 */
package com.android.sph.bean;

public class SignAddExtends {
	/**
	 * Primitive ints default to 0, so an unset value reads as zero points.
	 */
	private int total_points;
	private int single_points;
	private SignContinuity continuity;
	
	public void setTotal_points(int total_points){
		this.total_points = total_points;
	}
	public int getTotal_points(){
		return this.total_points;
	}
	public void setSingle_points(int single_points){
		this.single_points = single_points;
	}
	public int getSingle_points(){
		return this.single_points;
	}
	public void setContinuity(SignContinuity continuity){
		this.continuity = continuity;
	}
	public SignContinuity getContinuity(){
		return this.continuity;
	}
}

/*
 * Serializable holder of update-check values: three strings and a boolean, with plain accessors.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class CheckUpdateData implements Serializable{

	private static final long serialVersionUID = 1L;
	private String androidVer;
	private String androidLog;
	private String androidUrl;
	/**
	 * With accessors isUpdate and setUpdate, bean introspection sees a property named update,
	 * while anything reading fields sees isUpdate; it defaults to false.
	 */
	private boolean isUpdate;
	public boolean isUpdate() {
		return isUpdate;
	}
	public void setUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}
	public String getAndroidVer() {
		return androidVer;
	}
	public void setAndroidVer(String androidVer) {
		this.androidVer = androidVer;
	}
	public String getAndroidLog() {
		return androidLog;
	}
	public void setAndroidLog(String androidLog) {
		this.androidLog = androidLog;
	}
	public String getAndroidUrl() {
		return androidUrl;
	}
	public void setAndroidUrl(String androidUrl) {
		this.androidUrl = androidUrl;
	}
}

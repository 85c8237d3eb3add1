/*
 * Holder of a SignSettingSingle object and a list of SignContinuity entries.
 */
package com.android.sph.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SignSettingData {
	private SignSettingSingle single;
	/**
	 * fastjson maps the JSON key "continuity" onto this field, whose own name has an extra s.
	 */
	@JSONField(name="continuity")
	private List<SignContinuity> continuitys;
	public SignSettingSingle getSingle() {
		return single;
	}
	public void setSingle(SignSettingSingle single) {
		this.single = single;
	}
	public List<SignContinuity> getContinuitys() {
		return continuitys;
	}
	public void setContinuitys(List<SignContinuity> continuitys) {
		this.continuitys = continuitys;
	}
	
}

/*
 * Serializable holder of the express_app_id and express_api_sceret strings, each stored and
 * returned unchanged and both null until set.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class GetIckdData implements Serializable{

	private static final long serialVersionUID = 1L;
	private String express_app_id;
	private String express_api_sceret;
	public String getExpress_api_sceret() {
		return express_api_sceret;
	}
	public void setExpress_api_sceret(String express_api_sceret) {
		this.express_api_sceret = express_api_sceret;
	}
	public String getExpress_app_id() {
		return express_app_id;
	}
	public void setExpress_app_id(String express_app_id) {
		this.express_app_id = express_app_id;
	}

}

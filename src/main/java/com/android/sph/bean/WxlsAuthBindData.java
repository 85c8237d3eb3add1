/*
 * Declares only a serialVersionUID and has no data fields of its own.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 微信绑定状态
 */
public class WxlsAuthBindData implements Serializable {

	private static final long serialVersionUID = 1L;
}

/*
 * Declares only a serialVersionUID and has no data fields of its own.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 单日签到设置
 */
public class SignSettingSingle implements Serializable {

	private static final long serialVersionUID = 1L;
}

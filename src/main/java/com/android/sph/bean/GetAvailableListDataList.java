/*
 * A serializable type with no fields, only a fixed serialVersionUID.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 一张可用优惠券
 */
public class GetAvailableListDataList implements Serializable {

	private static final long serialVersionUID = 1L;
}

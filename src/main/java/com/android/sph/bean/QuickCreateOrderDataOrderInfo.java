/*
 * Declares only a serialVersionUID and has no data fields of its own.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 立即购买下单返回的订单信息
 */
public class QuickCreateOrderDataOrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}

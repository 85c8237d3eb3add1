/*
 * A serializable type with no fields, only a fixed serialVersionUID.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 创建订单返回的订单信息
 */
public class CreateOrderDataOrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}

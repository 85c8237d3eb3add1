/*
 * A row holding only an order_id key. The table's row count serves as the badge number.
 */
package com.android.sph.localsave;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 一条待收货订单（userid + "receiverStatus.db"），用于"我的"页角标计数
 */
public class ReceiverStatus {

	@Id
	private String order_id;
}

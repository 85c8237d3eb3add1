/*
 * Wraps two per-user databases, one holding TopayStatus rows and one holding ReceiverStatus rows,
 * with delete-by-order-id, count and list operations. Every method catches database errors, prints
 * them and returns a default instead of throwing.
 */
package com.dorlaren.db;

import android.content.Context;

import com.android.sph.localsave.ReceiverStatus;
import com.android.sph.localsave.TopayStatus;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.dorlaren.config.AppConfig;

import java.util.List;

public class DbOrder extends DbBase {
	private AppConfig mConfig;
	private DbUtils mToPayDb;
	private DbUtils mToRecDb;

	public DbOrder(Context context) {
		super(context);
		mConfig = new AppConfig(context);
		// getDb puts the user id in front of each file name, so each signed-in user gets separate
		// database files.
		mToPayDb = getDb("topayStatus.db");
		mToRecDb = getDb("receiverStatus.db");
	}

	/**
	 * 删除指定的待付款订单
	 */
	public void delToPayOrder(String orderId) {
		try {
			mToPayDb.delete(TopayStatus.class,
					WhereBuilder.b("order_id", "=", orderId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除记录
	 */
	public void delToRecOrder(String orderId) {
		try {
			mToRecDb.delete(ReceiverStatus.class, WhereBuilder.b("order_id", "=",
					orderId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取数量
	 */
	public long getToRecCount() {
		// Stays 0 when the count query fails, so callers cannot tell an error from an empty table.
		long count = 0;
		try {
			count = mToRecDb.count(ReceiverStatus.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return count;
	}

	// 查询所有获取待付款订单列表
	public List<TopayStatus> findAllToPayOrder() {
		// When the query throws, null is returned rather than an empty list.
		List<TopayStatus> result = null;
		try {
			result = mToPayDb.findAll(TopayStatus.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取数量
	 */
	public long getToPayCount() {
		long count = 0;
		try {
			count = mToPayDb.count(TopayStatus.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return count;
	}
}

/*
 * Keeps one lazily created factory bound to the application context, and hands out a new DbOrder
 * on every getDbOrder call.
 */
package com.dorlaren.db;

import android.content.Context;

public class SphDbFactory {
	private final Context mContext;
	private static SphDbFactory Factory;

	public static SphDbFactory getFactory(Context context) {
		if (Factory == null) {
			Factory = new SphDbFactory(context.getApplicationContext());
		}
		return Factory;
	}

	public SphDbFactory(Context ApplicationContext) {
		mContext = ApplicationContext;
	}

	public DbOrder getDbOrder() {
		return new DbOrder(mContext);
	}

}

/*
 * Base for data-access classes that open xUtils databases scoped to the signed-in user: getDb puts
 * the member API's user id in front of each database file name, and the two-argument constructor
 * opens mDb that way.
 */
package com.dorlaren.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.dorlaren.sdk.api.ISphMemberApi;
import com.dorlaren.sdk.impl.SphApiFactory;

public abstract class DbBase {
	private Context mContext;
	private ISphMemberApi mMemberApi;
	protected DbUtils mDb;

	public DbBase(Context context) {
		mContext = context;
		mMemberApi = SphApiFactory.getInstance(context).getMemberApi();
	}

	public DbBase(Context context, String dbName) {
		this(context);
		mDb = getDb(dbName);
	}

	protected DbUtils getDb(String dbName) {
		String userId = mMemberApi.getUserId();
		return DbUtils.create(mContext, userId + dbName);
	}
}

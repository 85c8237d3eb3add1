/*
 * Hands out xUtils DbUtils databases whose file names start with the user id stored in
 * SharedPreferences under "userid", so each user gets separate shop-status, browse-history and
 * search-history files. getInstance lazily creates one shared instance that keeps the first
 * context it is given; contexts passed to later calls are ignored.
 */
package com.dorlaren.sdk;

import android.content.Context;

import com.android.sph.utils.SharedPreferencesUtil;
import com.lidroid.xutils.DbUtils;

public final class SphDatabaseFactory {
	
	private static SphDatabaseFactory factory;
	
	public static SphDatabaseFactory getInstance(Context context)
	{
		if (factory == null)
		{
			factory = new SphDatabaseFactory(context);
		}
		return factory;
	}
	
	private Context mContext;
	private SphDatabaseFactory(Context context) 
	{
		this.mContext = context;
	}
	
	/**获得当前用户的id
	 * @return userid
	 */
	protected String getUserId()
	{
		String userId = SharedPreferencesUtil.getString(mContext, "userid");
		return userId;
	}
	
	/*店铺相关数据的数据库，按用户id区分*/
	public DbUtils getShopStatus()
	{
		// The id is read again on every call; with user id 42 this opens "42shopStatus.db", and
		// after the stored id changes the next call opens the new user's file.
		DbUtils db = DbUtils.create(mContext, getUserId() + "shopStatus.db");
		return db;
	}
	
	/*用户浏览商品历史，按用户id区分*/
	public DbUtils getBrowseHistory()
	{
		DbUtils db = DbUtils.create(mContext, getUserId() + "browsehistory.db");
		return db;
	}
	
	/*用户搜索商品历史，按用户id区分*/
	public DbUtils getSearchHistory()
	{
		DbUtils db = DbUtils.create(mContext, getUserId() + "searchrecord.db");
		return db;
	}
}

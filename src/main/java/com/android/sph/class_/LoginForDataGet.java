/*
 * Reconciles the server cart with locally saved cart rows, then finishes the activity. getData
 * requests the user's server cart; when the response carries cart data, rows in the shared local
 * database are compared with it by goods id. Rows missing from the cart are each sent to the
 * cart-add endpoint, rows already there are deleted, and with no local rows the server cart is
 * copied into the user's own database. When the response carries no data, every local row is
 * uploaded. Each confirmed add moves its row from the shared database to the user's one, and a
 * MessageEventLogin is posted before finishing.
 */
package com.android.sph.class_;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.bean.AddShopBean;
import com.android.sph.bean.GetcartlistBean;
import com.android.sph.class_.message.MessageEventLogin;
import com.android.sph.localsave.ShopStatus;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.LogUtils;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.dorlaren.VolleyManager;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginForDataGet {

	private Context mContext;
	private String timestamp;
	private String nonce;
	private RequestQueue rq;
	/**
	 * Holds the last parsed cart list; addShopBean likewise holds whichever cart-add response
	 * arrived most recently.
	 */
	private GetcartlistBean getcartlistBean;
	private AddShopBean addShopBean;
	private Activity activity;
	/**
	 * The context opens the databases and string resources; the activity is finished once the sync
	 * requests are queued.
	 */
	public LoginForDataGet(Context context,Activity activity){
		this.mContext = context;
		this.activity = activity;
		// timestamp and nonce are taken once per instance, so every request this object sends
		// carries the same pair and the same SHA.sha signature over them.
		timestamp = SHA.timesTamp();// 获取时间戳
		nonce = SHA.genRandomNum();// 随机数
		// One queue serves the cart-list request and all the cart-add requests its response
		// triggers.
		rq = VolleyManager.newRequestQueue(context);
	}
	
	//获取购物车数据
	public void getData(final String userid,final String AccessKeys){
		// 获取购物车列表
		StringRequest sr3 = new StringRequest(Request.Method.POST, IpUtil.GETCARTLIST
				+ "timestamp=" + timestamp
				+ "&nonce=" + nonce
				+ "&signature=" + SHA.sha(timestamp + nonce + "API_SECRET_PLACEHOLDER"),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						// Unicode escapes in the body are turned into characters before it is
						// logged and parsed by fastjson.
						String string = SHA.unescapeUnicode(arg0);
						LogUtils.logDeBug("TAG100", string);
						getcartlistBean = JSON.parseObject(string, GetcartlistBean.class);
						// success is compared as the string "true"; any other value skips all
						// syncing, and the activity stays open.
						if (getcartlistBean.getSuccess().equals("true")) {
							// A non-null data object means the server returned a cart to reconcile
							// against; a null one sends control to the branch that uploads every
							// local row.
							if (getcartlistBean.getData() != null) {
								//登录的状态下去请求购物车数据
								//1、将购物车里面的数据与本地存储进行对比 不一样商品id 加进去
								//2、购物车没有该商品，本地有该商品id 需要加进去
								//3、以上两种情况都需要将重复的数据清空
								// Items saved locally before login live in the shared
								// "shopStatus.db". Server-confirmed items go to a file named with
								// the userid as a prefix.
								DbUtils dbUtils = DbUtils.create(mContext, "shopStatus.db");
								List<ShopStatus> statuses;
								try {
									// A DbException here skips the event post and finish below,
									// since both sit inside this try.
									statuses = dbUtils.findAll(ShopStatus.class);
									// With local rows present, the user database is not cleared;
									// it only gains the rows that each confirmed upload writes.
									if(statuses!=null&&statuses.size()!=0){
										//判断购物车里面的数据与本地存储进行对比
										for (int i = 0; i < statuses.size(); i++) {
											// 本地商品是否已在购物车中
											boolean inCart = false;
											// Scans every group's goods and matches the local
											// row's id against each goods_id; the loop keeps
											// scanning after a match.
											for (int s = 0; s < getcartlistBean.getData().getList().size(); s++) {
												for (int k = 0; k < getcartlistBean.getData().getList().get(s).getGoods().size(); k++) {
													if (statuses.get(i).getId().equals(getcartlistBean.getData().getList().get(s).getGoods().get(k).getGoods_id())) {
														inCart = true;
													}
												}
											}
											// Each local item missing from the cart is uploaded
											// at most once.
											if(!inCart){//各项都不相等时才把数据加进去
															LogUtils.logDeBug("TAG100", ""+(i));
															final String special_id = statuses.get(i).getSpecial_id();
															final String goods_id = statuses.get(i).getGoods_id();
															// These finals are captured now, because the request
															// params are read later and the local row is
															// deleted once the upload succeeds.
															final ShopStatus status = statuses.get(i);
															// goods_count is numeric on the row and is sent as
															// text in the quantity parameter.
															final String goods_count = String.valueOf(statuses.get(i).getGoods_count());
															//将不同的商品添加到购物车数据库
															StringRequest cartadd = new StringRequest(Request.Method.POST, IpUtil.CARTADD
																	+ "timestamp=" + timestamp
																	+ "&nonce=" + nonce
																	+ "&signature=" + SHA.sha(timestamp + nonce + "API_SECRET_PLACEHOLDER"),
																	new Response.Listener<String>() {
																		@Override
																		public void onResponse(String arg0) {
																			String string = SHA.unescapeUnicode(arg0);
																			LogUtils.logDeBug("TAG100", string);
																			addShopBean = JSON.parseObject(string, AddShopBean.class);
																			// Only a success response moves the item; on failure
																			// or a network error the row stays in the shared
																			// database.
																			if (addShopBean.getSuccess().equals("true")) {
																				//将添加到购物车的数据保存到本地
																				DbUtils dbUtils = DbUtils.create(mContext, SharedPreferencesUtil.getString(mContext, "userid")+"shopStatus.db");																	
																				// The saved row carries only the goods id, as both
																				// id and goods_id; name, special id and count are
																				// not copied.
																				ShopStatus shopStatus = new ShopStatus();
																				shopStatus.setId(goods_id);//商品id
																				shopStatus.setGoods_id(goods_id);//商品id
																				try {
																					//开始添加数据
																					dbUtils.save(shopStatus);
																					// Opens a fresh handle on the shared database to
																					// remove the uploaded row captured in status.
																					DbUtils.create(mContext, "shopStatus.db").delete(status);
																				} catch (DbException e) {
																					e.printStackTrace();
																				}
																			}
																		}
																	}, new Response.ErrorListener() {

																		@Override
																		public void onErrorResponse(VolleyError arg0) {
																			Log.e("TAG37", arg0.getMessage(), arg0);
																		}
																	}) {
																@Override
																protected Map<String, String> getParams()
																		throws AuthFailureError {

																	// userid and AccessKeys come from getData's
																	// arguments; special_id, goods_id and quantity come
																	// from the captured local row.
																	Map<String, String> map = new HashMap<String, String>();
																	map.put("userid", userid);
																	map.put("AccessKeys", AccessKeys);
																	map.put("special_id", special_id);
																	map.put("goods_id", goods_id);
																	map.put("quantity", goods_count);
																	map.put("OrderSource", mContext.getResources().getString(R.string.cartOrderSource));// 订单来源
																	return map;
																}
															};
													
															// The request is queued asynchronously. The
															// activity.finish below runs without
															// waiting for responses.
															rq.add(cartadd);
													
											}else{
												// Already in the cart: drop the duplicate local row.
												try {
													// Deletes through the same shared-database handle
													// that findAll read from.
													dbUtils.delete(statuses.get(i));
												} catch (DbException e) {
													e.printStackTrace();
												}
											}
										}
									}else{
										//首次登陆将购物车数据添加到本地
										DbUtils dbUtils2 = DbUtils.create(mContext, SharedPreferencesUtil.getString(mContext, "userid")+"shopStatus.db");
										try {
											// Clears the user database first, so it ends holding
											// only rows copied from the server cart.
											dbUtils2.deleteAll(ShopStatus.class);
										} catch (DbException e) {
											e.printStackTrace();
										}
										// Each goods item in each cart group becomes one row with
										// id, goods_id and name; a save failure is logged and the
										// loop continues.
										for (int i = 0; i < getcartlistBean.getData().getList().size(); i++) {
											for (int j = 0; j < getcartlistBean.getData().getList().get(i).getGoods().size(); j++) {
												ShopStatus shopStatus = new ShopStatus();
												shopStatus.setId(getcartlistBean.getData().getList().get(i).getGoods().get(j).getGoods_id());//商品id
												shopStatus.setGoods_id(getcartlistBean.getData().getList().get(i).getGoods().get(j).getGoods_id());//商品id
												shopStatus.setGoods_name(getcartlistBean.getData().getList().get(i).getGoods().get(j).getGoods_name());//商品名称
												try {
													dbUtils2.save(shopStatus);
												} catch (DbException e) {
													e.printStackTrace();
												}
											}
										}
									}
									// Reached after either sub-branch, including when the server
									// cart was only copied locally.
									EventBus.getDefault().post(new MessageEventLogin(""));
									activity.finish();
								} catch (DbException e) {
									e.printStackTrace();
								}
							}else{
								//首次登陆将本地数据添加到购物车
								DbUtils dbUtils = DbUtils.create(mContext, "shopStatus.db");
								List<ShopStatus> statuses;
								try {
									statuses = dbUtils.findAll(ShopStatus.class);
									// With no local rows nothing is uploaded and the user database
									// is left untouched, but the event and finish still follow.
									if(statuses!=null&&statuses.size()!=0){
										for (int i = 0; i < statuses.size(); i++) {
											LogUtils.logDeBug("TAG100", ""+(i));
											final String special_id = statuses.get(i).getSpecial_id();
											final String goods_id = statuses.get(i).getGoods_id();
											// Captured for the success callback, which deletes
											// this exact row from the shared database.
											final ShopStatus status = statuses.get(i);
											final String goods_count = String.valueOf(statuses.get(i).getGoods_count());
											//将商品添加到购物车数据库
											StringRequest cartadd = new StringRequest(Request.Method.POST, IpUtil.CARTADD
													+ "timestamp=" + timestamp
													+ "&nonce=" + nonce
													+ "&signature=" + SHA.sha(timestamp + nonce + "API_SECRET_PLACEHOLDER"),
													new Response.Listener<String>() {
														@Override
														public void onResponse(String arg0) {
															String string = SHA.unescapeUnicode(arg0);
															LogUtils.logDeBug("TAG100", string);
															addShopBean = JSON.parseObject(string, AddShopBean.class);
															if (addShopBean.getSuccess().equals("true")) {
																//将添加到购物车的数据保存到本地
																DbUtils dbUtils = DbUtils.create(mContext, SharedPreferencesUtil.getString(mContext, "userid")+"shopStatus.db");																	
																ShopStatus shopStatus = new ShopStatus();
																shopStatus.setId(goods_id);//商品id
																shopStatus.setGoods_id(goods_id);//商品id
																try {
																	//开始添加数据
																	dbUtils.save(shopStatus);
																	// As in the reconcile branch, the uploaded row
																	// leaves the shared database only after the server
																	// confirms it.
																	DbUtils.create(mContext, "shopStatus.db").delete(status);
																} catch (DbException e) {
																	e.printStackTrace();
																}
															}
														}
													}, new Response.ErrorListener() {

														@Override
														public void onErrorResponse(VolleyError arg0) {
															Log.e("TAG37", arg0.getMessage(), arg0);
														}
													}) {
												@Override
												protected Map<String, String> getParams()
														throws AuthFailureError {

													Map<String, String> map = new HashMap<String, String>();
													map.put("userid", userid);
													map.put("AccessKeys", AccessKeys);
													map.put("special_id", special_id);
													map.put("goods_id", goods_id);
													map.put("quantity", goods_count);
													map.put("OrderSource", mContext.getResources().getString(R.string.cartOrderSource));// 订单来源
													return map;
												}
											};
									
											// All adds are queued in one pass without waiting on
											// each other, so their callbacks may complete in any
											// order.
											rq.add(cartadd);
									
									
										}
									}
									EventBus.getDefault().post(new MessageEventLogin(""));
									activity.finish();
								} catch (DbException e) {
									e.printStackTrace();
								}
							}
						
						}
						
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// A failed cart-list request is only logged; no local data changes and the
						// activity is not finished.
						Log.e("TAG38", arg0.getMessage(), arg0);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				// The cart-list request sends only the user id and access key as form fields; the
				// signature travels in the URL.
				Map<String, String> map = new HashMap<String, String>();
				map.put("userid", userid);
				map.put("AccessKeys", AccessKeys);
				return map;
			}
		};
		// Queuing returns at once; everything above runs later in the response callbacks.
		rq.add(sr3);

	}
}

/*
 * Implements the home-page module API on top of SphBaseApi. getIndex builds request parameters and
 * may try a local cache first. It hands the raw GetIndexData list to HomeModuleSphUiListener,
 * which turns each entry into a typed ModuleData subclass chosen by module name. The results
 * collect in the instance-wide mDataList: a page of 1 or lower resets it, later pages append, and
 * on success the caller receives that same list object. getTopVideoShow is a direct post with no
 * conversion or caching.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.sph.bean.AdModuleData;
import com.android.sph.bean.AdModuleInfo;
import com.android.sph.bean.FunctionNavigationModuleData;
import com.android.sph.bean.FunctionNavigationModuleInfo;
import com.android.sph.bean.GetIndexData;
import com.android.sph.bean.GetlistData;
import com.android.sph.bean.GetlistListBean;
import com.android.sph.bean.ModuleData;
import com.android.sph.bean.ShopWindModuleData;
import com.android.sph.bean.ShopWindowModuleInfo;
import com.android.sph.bean.SpecialItemModelData;
import com.android.sph.bean.TopVideoShowData;
import com.android.sph.utils.IpUtil;
import com.dorlaren.sdk.IModulesApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModulesApiImpl extends SphBaseApi implements IModulesApi {

	public ModulesApiImpl(Context context) {
		super(context);

	}

	/**
	 * Every getIndex call on this instance shares this list, so overlapping page requests write
	 * into the same list.
	 */
	private final List<ModuleData> mDataList = new ArrayList<ModuleData>();

	/**
	 * 首页模块信息
	 *
	 * @param page     获取页
	 * @param flush    缓存方式，见 FLUSH_TYPE_* 常量
	 * @param listener 回调
	 */
	@Override
	public void getIndex(int page, int flush, SphUiListener<List<ModuleData>> listener) {
		HashMap<String, String> params = createParams();
		addParam(params, "page", page);
		addParam(params, "flush", flush);
		// Local-first mode tries the cache with flush forced to 1 and returns if the cache served
		// the data. Otherwise it falls through to the network with the same params.
		if (flush == FLUSH_TYPE_LOCAL_CACHE) {  //本地优先
			addParam(params, "flush", 1);
			boolean isLocalCached = postListFromCache(IpUtil.MODULES_GETINDEX,
					params, GetIndexData.class, new HomeModuleSphUiListener(listener, page));
			if (!isLocalCached) {
				Log.i("SphApi", "缓存没有数据，从接口获取。");
			} else {
				return;
			}
		}
		// This point is reached for flush 0 or 1, and for -1 when the cache had nothing; in that
		// last case the request still carries flush 1.
		PostList(IpUtil.MODULES_GETINDEX,
				params, GetIndexData.class, new HomeModuleSphUiListener(listener, page));
	}

	/**
	 * 首页短视频列表
	 */
	@Override
	public void getTopVideoShow(int page, int page_num, int flush, SphUiListener<TopVideoShowData> listener) {
		HashMap<String, String> params = createParams();
		addParam(params, "page", page);
		addParam(params, "flush", flush);
		addParam(params, "page_num", page_num);
		post(IpUtil.MODULES_GETTOPVIDEOSHOW, params, TopVideoShowData.class,
				listener);
	}

	private class HomeModuleSphUiListener implements
			SphUiListener<List<GetIndexData>> {

		private final int mPage;
		private SphUiListener<List<ModuleData>> mListener;

		public HomeModuleSphUiListener(
				SphUiListener<List<ModuleData>> listener, int page) {
			this.mListener = listener;
			this.mPage = page;
		}

		@Override
		public void onSphApiSuccess(List<GetIndexData> data) {
			// 清除旧数据
			if (mPage <= 1) {
				// For example, page 1 clears earlier results, while page 2 keeps page 1's entries
				// and appends after them.
				mDataList.clear();
			}
			for (GetIndexData item : data) {
				ModuleData moduleData = null;
				// Module names are matched ignoring case. An unrecognised name leaves moduleData
				// null, so the entry is dropped.
				if ("index_focus".equalsIgnoreCase(item.getModule())) {// 广告数据模块
					moduleData = new AdModuleData();
					moduleData.setModule(item.getModule());
					moduleData.setName(item.getName());
					moduleData.setData(JSON.parseArray(item.getData(), AdModuleInfo.class));
				} else if ("m1_goods".equalsIgnoreCase(item.getModule())) {// 商家橱窗模块
					moduleData = new ShopWindModuleData();
					moduleData.setModule(item.getModule());
					moduleData.setName(item.getName());
					moduleData.setData(JSON.parseObject(item.getData(),
							ShopWindowModuleInfo.class));
				} else if ("special_list".equalsIgnoreCase(item.getModule())) {// 专区信息模块
					// A special list is flattened: each entry becomes its own SpecialItemModelData
					// added straight to mDataList, so three specials produce three rows.
					// moduleData stays null, so no wrapper is added for the list itself.
					GetlistData dataList = JSON.parseObject(item.getData(),
							GetlistData.class);
					for (GetlistListBean specItem : dataList.getList()) {
						ModuleData<GetlistListBean> itemModuleData = new SpecialItemModelData();
						itemModuleData.setName("单个专场");
						itemModuleData.setModule("spacial_list_item");
						itemModuleData.setData(specItem);
						mDataList.add(itemModuleData);
					}
				} else if ("function_nav".equalsIgnoreCase(item.getModule())) {// 功能导航模块数据
					moduleData = new FunctionNavigationModuleData();
					moduleData.setModule(item.getModule());
					moduleData.setName(item.getName());
					moduleData.setData(JSON.parseArray(item.getData(),
							FunctionNavigationModuleInfo.class));
				}
				if (moduleData != null) {
					mDataList.add(moduleData);
				}
			}
			// Passes the shared list itself, not a copy, so later pages change what earlier
			// callers hold.
			mListener.onSphApiSuccess(mDataList);
		}

		@Override
		public void onSphFailed(SphApiException e, String msg) {
			mListener.onSphFailed(e, msg);
		}

	}

}

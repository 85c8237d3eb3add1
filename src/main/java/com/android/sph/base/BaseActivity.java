/*
 * Base for the app's activities: it keeps itself as mContext and reads the logged-in user id and
 * access key from SharedPreferencesUtil. It lazily builds one SphApiFactory and one AppConfig per
 * instance. onResume and onPause report to MobclickAgent, adding page start and end events when a
 * subclass overrides getMobclickAgentPageName.
 */
package com.android.sph.base;

import android.support.v4.app.FragmentActivity;
import android.content.Context;
import android.os.Bundle;

import com.android.sph.utils.SharedPreferencesUtil;
import com.dorlaren.config.AppConfig;
import com.dorlaren.sdk.SphApiFactory;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {

	protected Context mContext;
	private SphApiFactory mApiFactory;
	private AppConfig mConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getAppConfig builds its AppConfig from mContext, so calling it before this assignment
		// passes null to the constructor.
		mContext = this;
	}

	/**
	 * 得到用户Id
	 * 
	 * @return 用户ID
	 */
	protected String getLoginUserId() {
		return SharedPreferencesUtil.getString(this, "userid");
	}

	/**
	 * 得到用户key
	 * 
	 * @return accessKey
	 */
	protected String getLoginAccessKey() {
		return SharedPreferencesUtil.getString(this, "AccessKeys");
	}

	/**
	 * 获取SphApiFactory
	 */
	public SphApiFactory getApiFactory() {
		if (null == mApiFactory) {
			mApiFactory = SphApiFactory.getInstance(this);
		}
		return mApiFactory;
	}

	/**
	 * 获取配置信息
	 */
	public AppConfig getAppConfig() {
		if (null == mConfig)
			mConfig = new AppConfig(mContext);
		return mConfig;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page started here is ended in onPause by calling the override again, so it should
		// return the same name both times.
		if (getMobclickAgentPageName() != null)
			MobclickAgent.onPageStart(getMobclickAgentPageName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (getMobclickAgentPageName() != null)
			MobclickAgent.onPageEnd(getMobclickAgentPageName());
		MobclickAgent.onPause(this);
	}

	/**
	 * 统计界面名称
	 * <p>
	 * 如果需要统计，子类重写此方法，返回界面名称即可
	 * </p>
	 */
	protected String getMobclickAgentPageName() {
		return null;
	}

}

/*
 * Stores login identity, chat header, video definition, cache timestamps, ignored-version times
 * and ad-read flags in one private SharedPreferences file, and reads each value back with a
 * fallback when its key is absent. Every write uses apply(), so the next read sees the new value
 * at once while the disk write finishes in the background. The stored user id links saveLogin,
 * getUserId, getLoginUserInfo and getUserLogo.
 */
package com.dorlaren.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dorlaren.model.LoginUserInfo;
import com.dorlaren.sdk.bean.LoginResultBean;
import com.dorlaren.sdk.impl.SphApiFactory;

public class AppConfig {
	private final static String CONFIG_NAME = "sph";
	private final Context mContext;
	private SharedPreferences mConfig;

	public AppConfig(Context context) {
		mContext = context;
		// Instances opened with the same file name share the same stored values.
		mConfig = mContext.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Missing keys come back as empty strings, so a filled object is returned even when no login
	 * is stored.
	 */
	public LoginUserInfo getLoginUserInfo() {
		LoginUserInfo info = new LoginUserInfo();
		info.setUserid(getUserId());
		info.setMobile(mConfig.getString("mobile", ""));
		info.setName(mConfig.getString("name", ""));
		info.setLoginResult(mConfig.getString("LoginResult", ""));
		info.setAccessKeys(getAccessKeys("AccessKeys"));
		return info;
	}

	public void saveLogin(String userId, String accessKeys) {
		SharedPreferences.Editor editor = mConfig.edit();
		editor.putString("userid", userId);
		editor.putString("AccessKeys", accessKeys);
		editor.apply();

		LoginResultBean loginResultBean = new LoginResultBean();
		loginResultBean.setUserid(userId);
		loginResultBean.setAccess_keys(accessKeys);
		// The preferences are written first, so getUserId already returns the new id by the time
		// the member API gets the bean.
		SphApiFactory.getInstance(mContext).getMemberApi().saveLoginInfo(loginResultBean);
	}

	@NonNull
	private String getAccessKeys(String key) {
		return mConfig.getString(key, "");
	}

	/**
	 * 设置会话列表头部信息
	 */
	public void setChatUserHeader(String chatUserId, String chatHeader) {
		// An empty id falls back to the last id recorded. After a call for "42", a call with a
		// null id rewrites "42_Header"; with no id recorded, the key becomes "_Header".
		if (TextUtils.isEmpty(chatUserId)) {
			chatUserId = mConfig.getString("currentUserName", "");
		}
		mConfig.edit().putString(chatUserId + "_Header", chatHeader)
				.putString("currentUserName", chatUserId).apply();
	}

	/**
	 * 获取会话列表头像
	 */
	public String getChatUserHeader(String chatUserId) {
		// Returns null, not an empty string, when nothing was stored.
		return mConfig.getString(chatUserId + "_Header", null);
	}

	/**
	 * 微信登录unionid
	 */
	public void setWeChatUnionId(String unionId) {
		mConfig.edit().putString("WeChatUnionId", unionId).apply();
	}
	public String getWeChatUnionId() {
		return mConfig.getString("WeChatUnionId", "");
	}

	/** 获取会员头像
     */
	public String getUserLogo(){
		// The key is the user id plus "userlogo" with no separator, for example "42userlogo", or
		// just "userlogo" when no user id is stored.
		return mConfig.getString(mConfig.getString("userid","")+"userlogo", "");
	}

	/**
	 * 用户上次选择的视频清晰度
	 */
	public void setUserVideoDefinition(String definition) {
		mConfig.edit().putString("UserVideoDefinition", definition).apply();
	}
	public String getUserVideoDefinition(String defaultDef) {
		return getString("UserVideoDefinition", defaultDef);
	}

	public String getString(String key, String def) {
		return mConfig.getString(key, def);
	}

	/**
	 * 保存首页缓存时间
	 */
	public void saveHomeCacheTime(long time) {
		mConfig.edit().putLong("homeCacheTime", time).apply();
	}

	/**
	 * 获取首页缓存时间
	 */
	public long getHomeCacheTime() {
		// Defaults to the current time, so an age measured from a time that was never saved is
		// zero.
		return mConfig.getLong("homeCacheTime", System.currentTimeMillis());
	}

	/**
	 * 获取topvideoShow缓存时间
	 */
	public long getTopVidewShowCacheTime(){
		return mConfig.getLong("topVideoShowCacheTime",System.currentTimeMillis());
	}

	/**
	 * 保存topVideoShow的时间
	 */
	public void setTopVideoShowCacheTime(){
		mConfig.edit().putLong("topVideoShowCacheTime", System.currentTimeMillis()).apply();
	}

	/**
	 * 获取登录后的userid
	 */
	public String getUserId() {
		return mConfig.getString("userid", "");
	}

	/**
	 * 忽略当前版本的更新
	 */
	public void setIgnoreVersion(String version) {
		mConfig.edit().putLong("Version_" + version, System.currentTimeMillis()).apply();
	}

	/**
	 * 获取忽略版本的时间
	 */
	public long getIgnoreVersion(String version) {
		// Returns -1 when this version was never ignored.
		return mConfig.getLong("Version_" + version, -1);
	}

	/**
	 * 记录用户是否查看AD_PMT的信息
	 */
	public void setADPmtHasRead(String pmtId) {
		mConfig.edit().putBoolean("AD_PMT_" + pmtId, true).apply();
	}

	public boolean getADPmtHasRead(String pmtId) {
		return mConfig.getBoolean("AD_PMT_" + pmtId, false);
	}

}

/*
 * Common base for presenters. It holds the context and view, hands out API and database factories
 * from that context, and reads the stored user id and access key from shared preferences. Getting
 * the user id can start login navigation when no id is stored.
 */
package com.dorlaren.protocol.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.sph.utils.SharedPreferencesUtil;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.config.AppConfig;
import com.dorlaren.core.db.SphDbFactory;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.sdk.SphApiFactory;

public class BasePresenter<V> {
    protected Context mContext;
    protected V mView;
    private AppConfig mConfig;

    public BasePresenter(Context context, V view) {
        mContext = context;
        mView = view;
        // Built once so that isLogin can read the logged-in user info.
        mConfig = new AppConfig(context);
    }

    /**
     * Factory from com.dorlaren.sdk. getApiFactory below returns the separate one in
     * com.dorlaren.sdk.impl.
     */
    protected SphApiFactory getSphApiFactory() {
        return SphApiFactory.getInstance(mContext);
    }

    protected SphDbFactory getDatabaseFactory() {
        return SphDbFactoryManager.getFactory(mContext);
    }

    protected com.dorlaren.sdk.impl.SphApiFactory getApiFactory() {
        return com.dorlaren.sdk.impl.SphApiFactory.getInstance(mContext);
    }

    /**
     * The stored id is returned even when empty. Callers still receive the empty value after login
     * has been started.
     */
    protected String getUserId() {
        String userId = SharedPreferencesUtil.getString(mContext, "userid");
        if (TextUtils.isEmpty(userId)) {
            // With an Activity context, login is started for a result; otherwise a plain login
            // jump is used.
            if (mContext instanceof Activity) {
                SphActivityManager.jumpToLoginForResult((Activity) mContext);
            } else {
                SphActivityManager.jumpToLogin(mContext);
            }
        }
        return userId;
    }


    /**
     * Same lookup without login navigation, for checks that must not leave the screen.
     */
    protected String getUserIdNoJump() {
        String userId = SharedPreferencesUtil.getString(mContext, "userid");
        return userId;
    }

    protected String getAccessKey() {
        return SharedPreferencesUtil.getString(mContext, "AccessKeys");
    }

    /**
     * Checks AppConfig's login user info, not the "userid" preference read above.
     */
    protected boolean isLogin() {
        return !TextUtils.isEmpty(mConfig.getLoginUserInfo().getUserid());
    }

}

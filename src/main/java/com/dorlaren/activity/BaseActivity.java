package com.dorlaren.activity;

import android.content.Context;

import com.dorlaren.sdk.impl.SphApiFactory;

/**
 * Base of the current screens: the old base's login lookups, V1 API factory and analytics hooks,
 * plus the context, the V2 API factory and the login state.
 */
public class BaseActivity extends com.android.sph.base.BaseActivity {

    public Context getContext() {
        return this;
    }

    /**
     * 获取V2接口
     */
    public SphApiFactory getApiV2Factory() {
        // The factory is looked up again on every call, with this activity as the context.
        return SphApiFactory.getInstance(this);
    }

    /**
     * Login state as the V2 member API keeps it after a login.
     */
    public boolean isLogin() {
        // The member API is asked on every call, so the result tracks logins and logouts made on
        // other screens.
        return getApiV2Factory().getMemberApi().isLogin();
    }

    public boolean isNotLogin() {
        return !isLogin();
    }
}

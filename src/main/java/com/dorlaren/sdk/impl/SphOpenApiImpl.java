/*
 * Fetches the easemod account for the current user: it builds the user parameters with
 * createUserParams from SphBaseApi, posts them to IpUtil.GETEASEMODACCOUNT, and has the reply
 * parsed as GetEasemodAccountData for the listener.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.android.sph.bean.GetEasemodAccountData;
import com.android.sph.utils.IpUtil;
import com.dorlaren.sdk.ISphOpenApi;
import com.dorlaren.sdk.SphUiListener;

import java.util.HashMap;

/**
 * sph sdk 开放相关的API
 */
public class SphOpenApiImpl extends SphBaseApi implements ISphOpenApi {

    public SphOpenApiImpl(Context context) {
        super(context);
    }

    @Override
    public void getEaseModAccount(SphUiListener<GetEasemodAccountData> listener) {
        HashMap<String, String> param = createUserParams();
        post(IpUtil.GETEASEMODACCOUNT, param, GetEasemodAccountData.class, listener);
    }
}

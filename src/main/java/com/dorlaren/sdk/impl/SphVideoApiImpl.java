/*
 * Fetches a video token and an image token from two endpoints with default parameters, passing
 * each token to the listener as a String.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.api.ISphVideoApi;

public class SphVideoApiImpl extends SphBaseApiImpl implements ISphVideoApi {

    public SphVideoApiImpl(Context context) {
        super(context);
    }



    @Override
    public void getQiNiuVideoToken(ApiUiListener<String> data) {
        request("qiniu/token/video",newParams(),String.class,data);
    }

    @Override
    public void getQiNiuImageToken(ApiUiListener<String> data) {
        request("qiniu/token/img",newParams(),String.class,data);
    }
}

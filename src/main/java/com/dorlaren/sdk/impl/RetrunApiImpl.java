/*
 * Fetches the list of return reasons from the server as GetReturnresonData.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.android.sph.bean.GetReturnresonData;
import com.android.sph.utils.IpUtil;
import com.dorlaren.sdk.IReturnApi;
import com.dorlaren.sdk.SphUiListener;

/**
 * 退货相关接口
 */
public class RetrunApiImpl extends SphBaseApi implements IReturnApi {

    public RetrunApiImpl(Context context) {
        super(context);
    }

    @Override
    public void getReturnReson(SphUiListener<GetReturnresonData> l) {
        // No parameter map is built; null is passed in its place.
        this.post(IpUtil.GETRETURNRESON, null, GetReturnresonData.class, l);
    }
}

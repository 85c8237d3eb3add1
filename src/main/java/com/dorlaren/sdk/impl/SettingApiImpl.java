/*
 * Wraps setting-related endpoints: fetching OSS credentials and share data, and checking or
 * removing a WeChat binding. The two binding calls post the user's id and access key, parse the
 * reply as WxlsAuthBindData, and reduce it to a Boolean for the caller.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.android.sph.bean.GetAppShereData;
import com.android.sph.bean.GetOssData;
import com.android.sph.bean.WxlsAuthBindData;
import com.android.sph.utils.IpUtil;
import com.dorlaren.sdk.ISettingApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;

import java.util.HashMap;

/**
 * 设置相关API
 */
public class SettingApiImpl extends SphBaseApi implements ISettingApi {
    public SettingApiImpl(Context context) {
        super(context);
    }

    @Override
    public void getAliyunOSSKey(SphUiListener<GetOssData> listener) {
        // No parameter map is built for this call; the URL still receives the signature appended
        // by getUrl.
        post(IpUtil.GETOSS, null, GetOssData.class, listener);
    }

    @Override
    public void getAppShare(SphUiListener<GetAppShereData> l) {
        post(IpUtil.GETAPPSHARE, null, GetAppShereData.class, l);
    }

    @Override
    public void checkWechatBindStatus(String userId, String accessKey, final SphUiListener<Boolean> l) {
        HashMap<String, String> params = createParams();
        addParam(params, "userid", userId);
        addParam(params, "AccessKeys", accessKey);
        post(IpUtil.wxlsAuthBind, params, WxlsAuthBindData.class, new SphUiListener<WxlsAuthBindData>() {

            @Override
            public void onSphFailed(SphApiException ex, String msg) {
                l.onSphFailed(ex, msg);
            }

            @Override
            public void onSphApiSuccess(WxlsAuthBindData data) {
                // Any reply that parses successfully is reported as true; data is never read, so
                // false is never delivered and every failure goes through onSphFailed.
                l.onSphApiSuccess(true);
            }
        });
    }

    @Override
    public void unBindWeChat(String userId, String accessKey, final SphUiListener<Boolean> l) {
        HashMap<String, String> params = createParams();
        addParam(params, "userid", userId);
        addParam(params, "AccessKeys", accessKey);
        // The provider type is fixed to weixin, so this call only ever asks to unbind WeChat.
        addParam(params, "type", "weixin");
        post(IpUtil.anthUnBind, params, WxlsAuthBindData.class, new SphUiListener<WxlsAuthBindData>() {
            @Override
            public void onSphFailed(SphApiException ex, String msg) {
                l.onSphFailed(ex, msg);
            }

            @Override
            public void onSphApiSuccess(WxlsAuthBindData data) {
                l.onSphApiSuccess(true);
            }
        });
    }
}

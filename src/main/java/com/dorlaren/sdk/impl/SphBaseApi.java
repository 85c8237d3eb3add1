/*
 * Base for the request classes above: it holds an AppConfig and a Volley request queue, builds
 * ordered parameter maps, signs URLs, and wraps each call in a SphJsonStringRequest or
 * SphJsonListRequest. Every queued request is tagged with this instance, which is what cancel()
 * matches on. The cache variants never touch the queue; they only return what the request's cache
 * lookup reports.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.dorlaren.VolleyManager;
import com.dorlaren.config.AppConfig;
import com.dorlaren.sdk.IJsonStringParser;
import com.dorlaren.sdk.ISphApi;
import com.dorlaren.sdk.SphEncryption;
import com.dorlaren.sdk.SphUiListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * All instances share one Volley queue, and cancel() cancels only this object's requests.
 */
public abstract class SphBaseApi implements ISphApi {
    protected static final String TAG = "SphApi";
    protected final Context mContext;
    private com.android.volley.RequestQueue mRequestQueue;
    private AppConfig mConfig;

    public SphBaseApi(Context context) {
        mContext = context;
        // The queue comes from VolleyManager for this context and receives every queued request
        // below.
        mRequestQueue = VolleyManager.newRequestQueue(context);
        mConfig = new AppConfig(mContext);
    }

    public String getUserId() {
        // Reads the current login info on each call, so a later login or logout changes what
        // subclasses send.
        return getConfig().getLoginUserInfo().getUserid();
    }

    public String getAccessKey() {
        return getConfig().getLoginUserInfo().getAccessKeys();
    }

    protected <T> void post(String fullUrl, HashMap<String, String> params, Class<T> cls, SphUiListener<T> l) {
        com.dorlaren.sdk.SphJsonStringRequest<T> r = new com.dorlaren.sdk.SphJsonStringRequest<T>(mContext, getUrl(fullUrl), params, cls, l);
        // setTag(this) ties the request to this object so cancel() can drop it through Volley's
        // cancelAll.
        mRequestQueue.add(r.getRequest().setTag(this));
    }

    protected <T> void get(String fullUrl, Class<T> cls, SphUiListener<T> l) {
        // Unlike the post variants, the URL is used as given, without getUrl's signature
        // parameters.
        com.dorlaren.sdk.SphJsonStringRequest<T> r = new com.dorlaren.sdk.SphJsonStringRequest<T>(mContext, fullUrl, Request.Method.GET, cls, l);
        mRequestQueue.add(r.getRequest().setTag(this));
    }

    protected <T> void post(String fullUrl, HashMap<String, String> params, Class<T> cls, SphUiListener<T> l, IJsonStringParser<T> parser) {
        com.dorlaren.sdk.SphJsonStringRequest<T> r = new com.dorlaren.sdk.SphJsonStringRequest<T>(mContext, getUrl(fullUrl), params, cls, l);
        r.setJsonStringParser(parser);
        mRequestQueue.add(r.getRequest().setTag(this));
    }

    protected <T> boolean postFromCache(String fullUrl, HashMap<String, String> params, Class<T> cls, SphUiListener<T> l, IJsonStringParser<T> parser) {
        com.dorlaren.sdk.SphJsonStringRequest<T> r = new com.dorlaren.sdk.SphJsonStringRequest<T>(mContext, getUrl(fullUrl), params, cls, l);
        r.setJsonStringParser(parser);
        // Nothing is added to the queue here; the boolean comes straight from requestCache.
        return r.requestCache();
    }

    protected <T> boolean postListFromCache(String fullUrl, HashMap<String, String> params, Class<T> cls, SphUiListener<List<T>> l) {
        String url = getUrl(fullUrl);
        com.dorlaren.sdk.SphJsonListRequest<T> r = new com.dorlaren.sdk.SphJsonListRequest<T>(mContext, url, params, cls, l);
        return r.requestCache();
    }

    protected <T> void PostList(String fullUrl, HashMap<String, String> params, Class<T> cls, SphUiListener<List<T>> l) {
        String url = getUrl(fullUrl);
        com.dorlaren.sdk.SphJsonListRequest<T> r = new com.dorlaren.sdk.SphJsonListRequest<>(mContext, url, params, cls, l);
        mRequestQueue.add(r.getRequest().setTag(this));
    }

    @Override
    public void cancel() {
        // Cancels the requests this object queued; the shared queue keeps running.
        mRequestQueue.cancelAll(this);
    }

    protected HashMap<String, String> createParams() {
        Log.d(TAG, "------------------------------");
        // A LinkedHashMap keeps keys in the order addParam adds them, while callers still see the
        // HashMap type.
        return new LinkedHashMap<>();
    }

    /**
     * 创建带用户信息的参数表
     */
    protected HashMap<String, String> createUserParams() {
        Log.d(TAG, "------------------------------");
        HashMap<String, String> map = new LinkedHashMap<>();
        map.put("userid", getUserId());
        map.put("AccessKeys", getAccessKey());
        return map;
    }

    protected void addParam(HashMap<String, String> map, String key, Object val) {
        // Null values are logged and skipped, so the key is absent rather than sent as "null";
        // other values are stored through toString, e.g. page 3 becomes "3".
        if (val == null) {
            Log.e(TAG, "--> 参数为空：" + key);
        } else {
            map.put(key, val.toString());
            Log.d(TAG, "--> " + key + " = " + val);
        }
    }

    protected String getUrl(String url) {
        String params = SphEncryption.getSignatureUrlParams();
        // The signature string is appended directly with no separator added, so the final URL is
        // url followed by whatever getSignatureUrlParams returns, recomputed for each request.
        url += params;
        Log.d(TAG, "API地址：" + url);
        return url;
    }

    public AppConfig getConfig() {
        return mConfig;
    }

}

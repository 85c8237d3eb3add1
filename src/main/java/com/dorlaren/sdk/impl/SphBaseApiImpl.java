/*
 * Base for the API classes. It holds the context, a request object built from it, and the private
 * "API_USER" preferences. Calls with a short path go through getUrl, which prefixes API_DOMAIN and
 * appends fresh signature parameters. The full url, parameters, result class and listener are then
 * handed to the request object's post or postList. newParams seeds the parameters with the stored
 * user id and access key, which are read anew on each call.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvaren.core.sdk.ApiParams;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.net.ApiJsonRequest;
import com.galvaren.core.sdk.net.ApiLocalCache;
import com.galvaren.core.sdk.utils.SHAUtils;
import com.dorlaren.sdk.api.ApiUrls;
import com.dorlaren.sdk.base.SphDefaultRequest;

import java.util.HashMap;
import java.util.List;

abstract class SphBaseApiImpl {
    protected Context mContext;
    private ApiJsonRequest mApiJsonRequest;
    protected SharedPreferences mConfig;
    private ApiLocalCache mApiLocalCache;

    public SphBaseApiImpl(Context context) {
        mContext = context;
        mApiJsonRequest = new SphDefaultRequest(context);
        mConfig = mContext.getSharedPreferences("API_USER", Context.MODE_PRIVATE);
    }

    public String getUserId() {
        // Both getters fall back to empty text until the "UserId" or "AccessKey" entry has been
        // written to API_USER.
        return mConfig.getString("UserId", "");
    }

    public String getAccessKey() {
        return mConfig.getString("AccessKey", "");
    }

    public <T> void request(String simpleUrl, HashMap<String, String> params, Class<T> cls, ApiUiListener<T> listener) {
        requestFullUrl(getUrl(simpleUrl), params, cls, listener);
    }

    public <T> void requestList(String simpleUrl, HashMap<String, String> params, Class<T> cls, final ApiUiListener<List<T>> listener) {
        requestFullUrlList(getUrl(simpleUrl), params, cls, listener);
    }

    public <T> void requestFullUrl(String fullUrl, HashMap<String, String> params, Class<T> cls, final ApiUiListener<T> listener) {
        mApiJsonRequest.post(fullUrl, params, cls, listener);
    }

    public <T> void requestFullUrlList(String fullUrl, HashMap<String, String> params, Class<T> cls, final ApiUiListener<List<T>> listener) {
        mApiJsonRequest.postList(fullUrl, params, cls, listener);
    }

    protected ApiParams newParams() {
        return new ApiParams().add("userid", getUserId()).add("AccessKeys", getAccessKey());
    }

    /**
     * Signature parameters are generated per call and appended after "?" (a path that already
     * ends with "?", such as "Setting/getOSS?", gets no second one), so the url passed in must not
     * already contain a query string.
     */
    protected String getV1ApiUrl(String url) {
        String params = SHAUtils.getSignatureUrlParams();
        return ApiUrls.API_V1_DOMAIN + url + (url.endsWith("?") ? "" : "?") + params;
    }

    protected String getUrl(String url) {
        String params = SHAUtils.getSignatureUrlParams();
        // Unlike getV1ApiUrl, this adds "?" unconditionally, so the path passed here must not end
        // with "?" and must hold no query, for example "goods/evaluate/add".
        return ApiUrls.API_DOMAIN + url + "?" + params;
    }

    public ApiLocalCache getApiLocalCache() {
        // The cache instance is fetched on first use only and is reused after that.
        if (mApiLocalCache == null) {
            mApiLocalCache = ApiLocalCache.getInstance(mContext);
        }
        return mApiLocalCache;
    }
}

/*
 * Base for JSON API clients. Each of its four calls builds and sends a fresh ApiHttpRequest,
 * either GET or POST and for either one object or a list. Turning the JSON into T or List<T> for
 * the ApiUiListener is left to subclasses through two factory methods.
 */
package com.galvaren.core.sdk.net;

import android.content.Context;

import com.android.volley.Request;
import com.galvaren.core.sdk.ApiUiListener;

import java.util.HashMap;
import java.util.List;

public abstract class ApiJsonRequest {

    protected Context mContext;

    public ApiJsonRequest(Context context) {
        this.mContext = context;
    }

    /**
     * The ApiHttpRequest is not returned, so these calls cannot be cancelled afterwards.
     */
    public <T> void get(String url, HashMap<String, String> params, Class<T> classz, ApiUiListener<T> listener) {
        ApiHttpRequest request = new ApiHttpRequest(mContext, url, params, getJsonResponse(classz, listener));
        request.sendRequest();
    }

    public <T> void getList(String url, HashMap<String, String> params, Class<T> classz, ApiUiListener<List<T>> listener) {
        ApiHttpRequest request = new ApiHttpRequest(mContext, url, params, getJsonListResponse(classz, listener));
        request.sendRequest();
    }

    public <T> void post(String url, HashMap<String, String> params, Class<T> classz, ApiUiListener<T> listener) {
        // POST sends params as the form body rather than in the query string.
        ApiHttpRequest request = new ApiHttpRequest(mContext, Request.Method.POST, url, params, getJsonResponse(classz, listener));
        request.sendRequest();
    }

    public <T> void postList(String url, HashMap<String, String> params, Class<T> classz, ApiUiListener<List<T>> listener) {
        ApiHttpRequest request = new ApiHttpRequest(mContext, Request.Method.POST, url, params, getJsonListResponse(classz, listener));
        request.sendRequest();
    }

    /**
     * Called once per request; the handler it returns receives both live and cached bodies, told
     * apart by fromLocal.
     */
    protected abstract <T> ApiHttpRequest.IApiJsonResponse getJsonResponse(Class<T> classz, ApiUiListener<T> listener);

    protected abstract <T> ApiHttpRequest.IApiJsonResponse getJsonListResponse(Class<T> classz, ApiUiListener<List<T>> listener);
}

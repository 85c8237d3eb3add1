/*
 * Builds one Volley string request for a JSON API call and hands the body to an IApiJsonResponse
 * listener. The constructor does all of the setup: for GET it folds the parameters into the query
 * string, and it wires success and error handlers that share the URL, the parameters and the
 * ApiLocalCache singleton. A successful body is logged, delivered with fromLocal false, then
 * stored in the cache. On failure, the cached body for the same URL and parameters is delivered
 * with fromLocal true, or only the HTTP code if nothing is cached. Nothing goes out until
 * sendRequest queues the request, and cancel stops it.
 */
package com.galvaren.core.sdk.net;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galvaren.core.sdk.utils.ApiUtils;
import com.galvaren.core.sdk.utils.SHAUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * 接口辅助类。
 */
public class ApiHttpRequest {

    private static final String TAG = "SPH-API";

    /**
     * DEBUG模式下会打印消息到LogCat.
     */
    public static boolean DEBUG = true;
    /**
     * Kept so that getHeaders and logFile can reach resources and storage after construction.
     */
    private final Context mContext;
    private final RequestQueue mVolleyManager;
    private final StringRequest mRequest;

    /**
     * Final request URL: for GET it already carries the query string, and it is also what is
     * cached against and what is logged.
     */
    private String mUrl;
    private Map<String, String> mParams;

    private IApiJsonResponse mResponse;
    private ApiLocalCache mLocalCache;

    /**
     * 请求一个Json数据。
     *
     * @param context  应用上下文。
     * @param url      地址。
     * @param params   参数。
     * @param response 回调。
     */
    public ApiHttpRequest(Context context, String url, Map<String, String> params, IApiJsonResponse response) {
        this(context, Request.Method.GET, url, params, response);
    }

    /**
     * 请求一个Json数据。
     *
     * @param context  应用上下文。
     * @param method   请求方式。
     * @param url      地址。
     * @param params   参数。
     * @param response 回调。
     */
    public ApiHttpRequest(Context context, int method, String url, Map<String, String> params, IApiJsonResponse response) {
        this.mParams = params;
        this.mContext = context;
        this.mResponse = response;
        this.mLocalCache = ApiLocalCache.getInstance(context);

        this.mVolleyManager = VolleyManager.newRequestQueue(context);
        mUrl = url;
        if (method == Request.Method.GET && null != mParams) {
            StringBuilder paramStringBuilder = new StringBuilder();
            if (!url.endsWith("?")) {
                paramStringBuilder.append("?");
            }
            for (Map.Entry<String, String> item : mParams.entrySet()) {
                paramStringBuilder.append(item.getKey() + "=" + Uri.encode(item.getValue()));
                paramStringBuilder.append("&");
            }
            this.mUrl += paramStringBuilder.toString();
        }
        this.mRequest = new StringRequest(method, mUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                printStackTrace(response);
                // The listener gets the body before the cache write runs.
                mResponse.onJsonResponse(response, false);
                mLocalCache.insert(mUrl, mParams, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 404 is reported whenever Volley supplies no network response at all, for example
                // on a timeout or when there is no connection.
                int httpCode = 404;
                if (null != error && null != error.networkResponse) {
                    httpCode = error.networkResponse.statusCode;
                    logFile(error.networkResponse.data);
                }
                if (null != error) {
                    error.printStackTrace();
                }
                Log.e("api","请求错误：" + mUrl +  "；\n状态码："+httpCode+"；\n错误信息：" + error.toString());
                // Falls back to the last stored body for this URL and parameters; a missing or
                // empty entry means the listener gets only the code.
                String cache = mLocalCache.getCache(mUrl, mParams);
                printStackTrace(cache);
                if (TextUtils.isEmpty(cache)) {
                    mResponse.onJsonResponseError(httpCode);
                } else {
                    mResponse.onJsonResponse(cache, true);
                }
            }
        }) {
            // Volley reads this map as the body for methods that carry one; for GET the same map
            // has already been encoded into mUrl.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return mParams;
            }

            // Every request sends the same header map built by ApiUtils.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return ApiUtils.getClientParams(mContext);
            }
        };
    }

    public void sendRequest() {
        mVolleyManager.add(mRequest);
    }

    public void cancel() {
        this.mRequest.cancel();
    }

    /**
     * 打印消息到LogCat。
     */
    public void printStackTrace(String message) {
        // Each call is framed by separator lines so that one request's URL, parameters and body
        // stay together in LogCat; a null message skips the body, while an empty one logs [NULL].
        if (DEBUG) {
            Log.d(TAG, "==========================================================================================");
            Log.d(TAG, mUrl);
            if (null != mParams) {
                for (Map.Entry<String, String> item : mParams.entrySet()) {
                    Log.d(TAG, item.getKey() + ":" + item.getValue());
                }
            }
            if (null != message) {
                Log.d(TAG, "返回结果：");
                if (TextUtils.isEmpty(message)) {
                    Log.e(TAG, "[NULL]");
                } else {
                    Log.d(TAG, SHAUtils.unescapeUnicode(message));
                }
            }
            Log.d(TAG, "==========================================================================================");
        }
    }

    private void logFile(byte[] data) {
        File file = null;
        try {
            // Each error body gets its own file, named by the current time in milliseconds, under
            // the app's "api" external files folder; a write failure is only logged.
            String time = System.currentTimeMillis() + ".html";
            file = new File(mContext.getExternalFilesDir("api"), time);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream output = new FileOutputStream(file, false);
            output.write(data, 0, data.length);
            output.flush();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("api", "写入日志文件异常。" + mUrl);
        }
    }

    /**
     * 请求Json数据回调。
     */
    public interface IApiJsonResponse {
        /**
         * 请求成功。
         *
         * @param json     返回的json字符串。
         * @param fromLocal 是否从本地读取的较早数据。
         */
        void onJsonResponse(String json, boolean fromLocal);

        /**
         * 请求失败。
         *
         * @param httpCode 错误状态码。
         */
        void onJsonResponseError(int httpCode);
    }
}

/*
 * Turns a server's JSON reply into a listener call: the success or code field picks a branch, and
 * on success the data field goes to onParseObject, which subclasses override to decode
 * differently. HTTP failures arrive through onJsonResponseError instead.
 */
package com.dorlaren.sdk.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.galvaren.core.sdk.exception.ApiHttpException;
import com.galvaren.core.sdk.net.ApiHttpRequest;

/**
 * Description: 解析接口返回的JSON，按code把结果或错误分发给监听器
 */

public class DefaultApiJsonResponse<T> implements ApiHttpRequest.IApiJsonResponse {
    private Class<T> mClass;
    protected ApiUiListener<T> mListener;

    public DefaultApiJsonResponse(Class<T> t, ApiUiListener<T> listener) {
        this.mClass = t;
        this.mListener = listener;
    }

    /**
     * Falls back to def on any parse failure, so a code of "abc" becomes -1 and lands in the
     * default branch.
     */
    private int parserInt(String spre, int def) {
        int result = def;
        try {
            result = Integer.parseInt(spre);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void onJsonResponse(String response, boolean fromCache) {
        try {
            if (TextUtils.isEmpty(response)) {
                mListener.onSphFailed(new ApiException(ApiErrorCode.ERROR_EMPTY_DATA), "没有数据返回！");
                return;
            }
            JSONObject json = JSONObject.parseObject(response);
            // Stays -1 without success or code, ending in the default branch.
            int code = -1;
            String msg = null, data = null;
            if (json.containsKey("success")) {
                if (json.getBoolean("success"))
                    code = 0;
                else
                    code = 100;
            }
            // An explicit code overrides success, so {"success":true,"code":"1001"} ends as
            // not-logged-in, not success.
            if (json.containsKey("code"))
                code = parserInt(json.getString("code"), -1);
            // Only the 1006 and default branches pass this message on.
            if (json.containsKey("message"))
                msg = "「" + json.getString("message") + "」";
            if (json.containsKey("data")) {
                Object dataObj = json.get("data");
                // Objects and arrays become JSON text for onParseObject to reparse; a JSON null
                // stays null.
                data = dataObj == null ? null : dataObj.toString();
            }
            switch (code) {
                case 0:
                    // With no data, only Void and Boolean targets succeed (null and TRUE); any
                    // other type reports empty data.
                    if (data == null) {
                        if (mClass == Void.class) {
                            mListener.onSphApiSuccess(null);
                        } else if (mClass == Boolean.class) {
                            mListener.onSphApiSuccess((T) Boolean.TRUE);
                        } else {
                            ApiException ex = new ApiException(ApiErrorCode.ERROR_EMPTY_DATA);
                            mListener.onSphFailed(ex, ex.getMessage());
                        }
                        return;
                    }
                    onParseObject(data);
                    break;
                case 100:
                    // Reached by success false or code 100; the server's not-logged-in text in
                    // data is told apart from other failures.
                    if (data != null && data.contains("您尚未登录")) {
                        ApiException e = new ApiException(ApiErrorCode.ERROR_NOT_LOGIN);
                        e.setApiResponse(data);
                        mListener.onSphFailed(e, e.getErrorMessage());
                    } else {
                        ApiException e = new ApiException(ApiErrorCode.ERROR_EMPTY_DATA);
                        mListener.onSphFailed(e, e.getErrorMessage());
                    }
                    break;
                case 1001:
                case 1002:
                case 1005:
                    ApiException e = new ApiException(ApiErrorCode.ERROR_NOT_LOGIN);
                    e.setApiResponse(data);
                    mListener.onSphFailed(e, e.getErrorMessage());
                    break;
                case 1006:
                    // The server's message is preferred; the exception's own message is used only
                    // when none came.
                    e = new ApiException(ApiErrorCode.ERROR_EMPTY_DATA).setApiResponse(data);
                    if (TextUtils.isEmpty(msg))
                        msg = e.getMessage();
                    mListener.onSphFailed(e, msg);
                    break;
                default:
                    // Any other code, including -1, is reported as an HTTP-status error carrying
                    // that code, with the server message.
                    e = new ApiException(ApiErrorCode.ERROR_HTTP_STATUS.setHttpStatusCode(code));
                    e.setApiResponse(data);
                    mListener.onSphFailed(e, msg);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ApiException error = new ApiException(ApiErrorCode.ERROR_JSON_PARSE, e);
            error.setApiResponse(response);
            mListener.onSphFailed(error, error.getErrorMessage());
        } catch (Throwable e) {
            e.printStackTrace();
            ApiException error = new ApiException(ApiErrorCode.ERROR_EMPTY_DATA, e);
            mListener.onSphFailed(error, "操作失败，视品汇小君吃炸鸡去咯");
        }
    }

    /**
     * Void gives null, String the raw text, Integer a parsed number, any other class a fastjson
     * bean.
     */
    protected void onParseObject(String data) {
        if (mClass.equals(Void.class)) {
            mListener.onSphApiSuccess(null);
        } else if (mClass.equals(String.class)) {
            mListener.onSphApiSuccess((T) data);
        } else if (mClass.equals(Integer.class)) {
            // Stays 0 when data isn't an integer, e.g. "12" gives 12 but "abc" gives 0 after
            // logging the stack trace.
            Integer value = 0;
            try {
                value = Integer.parseInt(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mListener.onSphApiSuccess((T) value);
        } else {
            mListener.onSphApiSuccess(JSON.parseObject(data, mClass));
        }
    }

    /**
     * HTTP failures skip the JSON branches and report the status through ApiHttpException.
     */
    @Override
    public void onJsonResponseError(int httpStatusCode) {
        ApiException ex = new ApiHttpException(httpStatusCode);
        mListener.onSphFailed(ex, ex.getMessage());

    }
}

// Part of the API stand-in (see ApiServer): a refusal, answered in the family's envelope with its
// code, its message and data {"msg": message, ...}. The codes are the ones the app tests:
// NOT_LOGIN (1001) is "not logged in" in both SDKs (the V1 SDK finds 对不起 您尚未登录 in data);
// FAIL (1006) makes the V2 classes show the message; 403/404 also become the HTTP status.
package com.android.sph.server;

import com.alibaba.fastjson.JSONObject;

public final class ApiError extends RuntimeException {

    public static final int NOT_LOGIN = 1001;
    public static final int FAIL = 1006;
    public static final String NOT_LOGIN_TEXT = "对不起 您尚未登录";

    final int code;
    private final JSONObject mData = new JSONObject(true);

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
        mData.put("msg", message);
    }

    public static ApiError notLogin() {
        return new ApiError(NOT_LOGIN, NOT_LOGIN_TEXT);
    }

    /** Adds a field to data, as V1 screens read their result under their own key (LoginResult, ...). */
    public ApiError data(String key, Object value) {
        mData.put(key, value);
        return this;
    }

    JSONObject data() {
        return mData;
    }
}

/*
 * Parses a successful response's data field as a JSON array of the given element class.
 */
package com.dorlaren.sdk.base;

import com.alibaba.fastjson.JSON;
import com.galvaren.core.sdk.ApiUiListener;

import java.util.List;

/**
 * Description: 将data字段解析为列表的响应处理
 */

public class DefaultApiJsonListResponse<T> extends DefaultApiJsonResponse<List<T>> {

    private Class<T> mClass;

    public DefaultApiJsonListResponse(Class<T> clz, ApiUiListener<List<T>> listener) {
        // The parent's class is null, so a success without data reports empty data.
        super(null, listener);
        this.mClass = clz;
    }

    @Override
    protected void onParseObject(String data) {
        mListener.onSphApiSuccess(JSON.parseArray(data, mClass));
    }
}

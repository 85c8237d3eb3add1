/*
 * Request subclass for endpoints whose "data" is a JSON array, so the listener receives a List of
 * cls. parseJsonData turns a JSONArray into the list with fastjson. Any other data shape, such as
 * an object, is reported as a JSON_TYPE_ERROR failure whose message is the raw data text.
 */
package com.dorlaren.sdk;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;
import java.util.Map;

/**
 * 返回结果中带有JSON列表数据结果的请求封装
 */
public class SphJsonListRequest<T> extends SphBaseJsonRequest<List<T>, T> {

	public SphJsonListRequest(Context context, String url,
			Map<String, String> params, Class<T> cls,
			SphUiListener<List<T>> listener) {
		super(context, url, params, cls, listener);
	}

	@Override
	protected void parseJsonData(SphUiListener<List<T>> listener, Object obj,
			String dataJson, Class<T> cls) {
		//true为数组
		if (obj instanceof JSONArray)
		{
			List<T> list = JSON.parseArray(dataJson, cls);
			listener.onSphApiSuccess(list);
		}
		else 
		{
			SphApiException apiEx = new SphApiException();
			apiEx.setErrorCode(SphApiException.JSON_TYPE_ERROR);
			listener.onSphFailed(apiEx, dataJson);
		}
	}

}

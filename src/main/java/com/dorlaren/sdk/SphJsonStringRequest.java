/*
 * Request subclass for endpoints whose "data" is a single object of cls. It offers both base
 * constructors: params with the POST default, or a url with an explicit method.
 */
package com.dorlaren.sdk;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class SphJsonStringRequest<T> extends SphBaseJsonRequest<T, T> 
{
	public SphJsonStringRequest(Context context, String url, Map<String, String> paramMap, Class<T> cls, SphUiListener<T> listener) 
	{
		super(context, url, paramMap, cls, listener);
	}
	
	public SphJsonStringRequest(Context context, String url,int method ,Class<T> cls, SphUiListener<T> listener) 
	{
		super(context, url, method, cls, listener);
	}

	/**
	 * A data text that contains the not-logged-in phrase becomes an ERROR_NOT_LOGIN failure
	 * carrying the parsed object, the same check parseJsonResult makes for success-false replies.
	 * Any other data text is parsed as cls and passed to onSphApiSuccess.
	 */
	@Override
	protected void parseJsonData(SphUiListener<T> listener, Object obj, String dataJson, Class<T> cls) 
	{
		//未登录这里exception
		if (dataJson.contains("对不起 您尚未登录")) 
		{
			SphApiException apiEx = new SphApiException(dataJson);
			apiEx.setErrorCode(SphApiException.ERROR_NOT_LOGIN);
			Object result = JSON.parseObject(dataJson, cls);
			apiEx.setResponseObject(result);
			listener.onSphFailed(apiEx, dataJson);
		} 
		else 
		{
			Object result = JSON.parseObject(dataJson, cls);
			listener.onSphApiSuccess((T) result);
		}
	}
}

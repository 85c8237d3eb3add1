/*
 * Wraps a Volley StringRequest so that a server reply is read as a JSON envelope with "success",
 * "message" and "data" keys and reaches a SphUiListener either as a success value or as a failure
 * with a display message. The constructors build the request from the fields, and setMethod
 * rebuilds it; getRequest hands out the built request. On a response the raw body goes to
 * SphApiLocalCache under the url and params before parsing. On a network error the cached body for
 * the same url and params is parsed instead when there is one, and requestCache parses that cached
 * body directly. parseJsonResult handles the envelope and, when no IJsonStringParser is set,
 * passes the "data" value to the subclass's parseJsonData.
 */
package com.dorlaren.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dorlaren.SphLog;

import java.util.Map;

/**
 *网络请求的基类
 * @param <T> 请求返回的数据对象是列表时，就应该是List<T>
 * @param <C> 业务逻辑中，如果有List<T>，则集合中的类型给C，否则就是T
 * 
 */
public abstract class SphBaseJsonRequest<T, C> 
{
	private static final String TAG = "SphApi";
	private SphApiLocalCache mApiLocalCache;//本地接口缓存
	private Class<C> mCls;//目标对象中需要被操作的类,主要为了解析json时使用
	/**
	 * When set, this parser takes over parsing of the data text from parseJsonData;
	 * parseJsonResult reads it when a body is parsed, not when the request is built, so setting it
	 * after construction still works.
	 */
	private IJsonStringParser<T> mJsonStringParser;
	private String mUrl;//请求的路径
	/**
	 * The params constructor keeps this POST default; the url-and-method constructor overwrites
	 * it.
	 */
	private int mMethod = Request.Method.POST;//请求方式
	/**
	 * Sent as form parameters by getParams and used with mUrl as the cache key; it stays null when
	 * the url-and-method constructor is used.
	 */
	private Map<String, String> mParams;
	private SphUiListener<T> mListener;//回调
	private StringRequest mRequest;//真正的网络请求
	private final Context mContext;
	
	
	/**
	 * 构造方法
	 * @param url 请求的路径
	 * @param method 请求方式
	 */
	public SphBaseJsonRequest(Context context, String url, int method, Class<C> cls, SphUiListener<T> listener)
	{
		mCls = cls;
		mUrl = url;
		mListener = listener;
		mContext = context;
		mMethod = method;
		mApiLocalCache = new SphApiLocalCache(mContext);
		// The request is built here from the fields set above; setMethod rebuilds it with the
		// new method.
		mRequest = createRequest();
	}
	
	/**
	 * 构造方法
	 * @param context 
	 * @param url 请求的路径
	 * @param params 请求的参数
	 */
	public SphBaseJsonRequest(Context context, String url, Map<String, String> params, Class<C> cls, SphUiListener<T> listener) 
	{
		mCls = cls;
		mUrl = url;
		mParams = params;
		mListener = listener;
		mContext = context;
		// This constructor leaves mMethod at its POST default.
		mApiLocalCache = new SphApiLocalCache(mContext);
		mRequest = createRequest();
	}
	
	/**设置请求类型*/
	public void setMethod(int nethod) 
	{
		// mRequest is rebuilt so that it uses the new method.
		this.mMethod = nethod;
		mRequest = createRequest();
	}

	public void setJsonStringParser(IJsonStringParser<T> jsonStringParser) 
	{
		mJsonStringParser = jsonStringParser;
	}

	/**
	 * Stores the new request in mRequest and also returns it. The listeners below read the fields
	 * when they run, so a parser set later is still used.
	 */
	private StringRequest createRequest() 
	{
		mRequest = new StringRequest(mMethod, mUrl, new Response.Listener<String>() 
		{
			@Override
			public void onResponse(String json) 
			{
				Log.d(TAG, "服务端返回JSON数据如下：");
				Log.d(TAG, json);
				
				// Every body, empty ones included, is handed to the cache before the null-listener
				// and empty checks below.
				mApiLocalCache.cache(mUrl, mParams, json);
				
				if (mListener == null) 
				{
					Log.e(TAG, "服务端已经返回数据，但没有设置回调。");
				}
				else if (TextUtils.isEmpty(json)) 
				{
					mListener.onSphFailed(new SphApiException(),"解析数据失败，接口返回空数据。");
				} 
				else 
				{
					parseJsonResult(json);
				}
			}
		}, new Response.ErrorListener() 
		{
			@Override
			public void onErrorResponse(VolleyError volleyError) 
			{
				volleyError.printStackTrace();
				
				//网络错误时，如果本地有缓存，优先读取缓存
				String json = mApiLocalCache.get(mUrl, mParams);
				
				String msg;
				// When Volley gives no networkResponse the code is -1, which lands in the default
				// branch.
				int code = volleyError.networkResponse != null ? volleyError.networkResponse.statusCode : -1;
				switch (code) 
				{
				case 403:
					msg = "非法请求操作";
					break;
				// 405 and 500 share one message; any other status, for example 401 or 502, falls
				// to the default no-network message.
				case 405:
				case 500:
					msg = "服务器发生错误了，请稍候再试";
					break;
				case 404:
					msg = "请求失败，请稍候再试。404";
					break;
				default://没有网络
					msg = "无法连接到网络，请检查网络连接";
					break;
				}
				
				
				if (mListener == null)
				{
					Log.e(TAG, "网络请求失败，但没有设置回调。");
				}
				else if (TextUtils.isEmpty(json))//如果本地没有缓存数据
				{
					// As in onResponse, mListener is checked for null above.
					mListener.onSphFailed(new SphApiException(SphApiException.ERROR_NETWORK, volleyError),msg);//网络-100
				}
				else 
				{
					// A cached body is parsed like a fresh one, so a cached success reaches
					// onSphApiSuccess with no sign that the network call failed.
					parseJsonResult(json);
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError 
			{
				return mParams;
			}
		};
		return mRequest;
	}

	/**
	 * Chooses a branch from the envelope keys. {"success":false,"data":...} goes to the first
	 * branch. {"success":true} with no data becomes ERROR_EMPTY_DATA with the default message
	 * "数据解析错误". {"success":false,"message":"x"} with no data fails with "x". Data present with
	 * success true or missing is parsed as a result.
	 */
	private void parseJsonResult(String json) 
	{
		try {
			JSONObject jsonObject = JSON.parseObject(json);
			
			String msg = "数据解析错误";
			if (jsonObject.containsKey("message")) 
			{
				msg = jsonObject.getString("message");
			}
			
			if (jsonObject.containsKey("success") 
				&& !jsonObject.getBoolean("success") 
				&& jsonObject.containsKey("data")) //返回错误有错误json对象
			{
				try {
					// The whole body is parsed again, and the "data" value is turned back into
					// text so the not-logged-in phrase can be searched for as a substring.
					Object errorData = JSON.parseObject(json).get("data");
					String dataErr = errorData.toString();
					if (dataErr.contains("对不起 您尚未登录")) 
					{
						SphApiException apiEx = new SphApiException(dataErr);
						apiEx.setErrorCode(SphApiException.ERROR_NOT_LOGIN);
						// The data text is also parsed as mCls so that the listener gets the
						// object together with the ERROR_NOT_LOGIN code.
						Object result = JSON.parseObject(dataErr, mCls);
						apiEx.setResponseObject(result);
						msg = "请登录后再进行操作!";
						mListener.onSphFailed(apiEx, msg);
						return;
					}
				} catch (Exception e) 
				{
					SphLog.log(mContext,e);
					msg = "数据解析错误，请重试。";
				}
				
				mListener.onSphFailed(new SphApiException(json), msg);
			}
			else if (!jsonObject.containsKey("data") && jsonObject.getBoolean("success")) 
			{
				SphApiException apiEx = new SphApiException(json);
				apiEx.setErrorCode(SphApiException.ERROR_EMPTY_DATA);
				mListener.onSphFailed(apiEx, msg);
			}
			else if (!jsonObject.containsKey("data")) 
			{
				mListener.onSphFailed(new SphApiException(json), msg);
			} 
			else 
			{
				
				Object obj = jsonObject.get("data");
				String dataJson = obj.toString();
				Log.d(TAG, "DATA数据如下：");
				Log.d(TAG, dataJson);
				
				// A custom parser takes precedence over the subclass's parseJsonData.
				if (mJsonStringParser != null) 
				{
					T result = mJsonStringParser.parseJson(dataJson);
					mListener.onSphApiSuccess(result);
				} 
				else 
				{
					parseJsonData(mListener, obj, dataJson, mCls);
				}
			}
		}
		catch (JSONException e) 
		{
			SphLog.log(mContext,e);
			mListener.onSphFailed(new SphApiException(e), "数据解析异常！");
		}
		catch (Exception e) 
		{
			SphLog.log(mContext,e);
			mListener.onSphFailed(new SphApiException(e), "服务请求异常，请稍候再试。");
		}
	}
	
	/**子类重写此方法*/
	protected abstract void parseJsonData(SphUiListener<T> listener, Object obj, String dataJson, Class<C> cls);
	
	public StringRequest getRequest() 
	{
		return mRequest;
	}
	
	/**
	 * Returns true only when the cache held a non-empty body for this url and params; that body is
	 * then parsed, and the listener is called before this method returns. No network request is
	 * made.
	 */
	public boolean requestCache()
	{
		String json = mApiLocalCache.get(mUrl, mParams);
		boolean flag = false;
		if (!TextUtils.isEmpty(json)) 
		{
			parseJsonResult(json);
			flag = true;
		}
		return flag;
	}
}

/*
 * Receives from a request either the parsed result or an exception with a display message.
 */
package com.dorlaren.sdk;

/**网络回调基类*/
public interface SphUiListener<T> 
{
	void onSphApiSuccess(T results);
	
	void onSphFailed(SphApiException e, String msg);
}

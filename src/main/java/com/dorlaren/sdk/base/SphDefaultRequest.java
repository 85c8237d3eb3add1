/*
 * Plugs this SDK's response handling into the core JSON request: single results go through
 * DefaultApiJsonResponse and list results through DefaultApiJsonListResponse.
 */
package com.dorlaren.sdk.base;

import android.content.Context;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.net.ApiHttpRequest;
import com.galvaren.core.sdk.net.ApiJsonRequest;

import java.util.List;

public class SphDefaultRequest extends ApiJsonRequest {
    public SphDefaultRequest(Context context) {
        super(context);
    }

    @Override
    protected <T> ApiHttpRequest.IApiJsonResponse getJsonResponse(Class<T> t, ApiUiListener<T> responseListener) {
        return new DefaultApiJsonResponse<T>(t, responseListener);
    }

    /**
     * The list handler takes the element class, not List, since the parser builds the list from
     * it.
     */
    @Override
    protected <T> ApiHttpRequest.IApiJsonResponse getJsonListResponse(Class<T> t, ApiUiListener<List<T>> responseListener) {
        return new DefaultApiJsonListResponse<T>(t, responseListener);
    }
}

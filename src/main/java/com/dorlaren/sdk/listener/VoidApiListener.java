/*
 * Adapts a callback that yields no value to a Boolean listener: failures are forwarded unchanged
 * and every success is reported as true, so the caller never receives false from this wrapper.
 */
package com.dorlaren.sdk.listener;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;

/**
 * Void回调的包裹器
 */
public class VoidApiListener implements ApiUiListener<Void> {
    private ApiUiListener<Boolean> mListener;

    public VoidApiListener(ApiUiListener<Boolean> mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onSphFailed(ApiException e, String info) {
        mListener.onSphFailed(e, info);
    }

    @Override
    public void onSphApiSuccess(Void result){
        mListener.onSphApiSuccess(true);
    }
}

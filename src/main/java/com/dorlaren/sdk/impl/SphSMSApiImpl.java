/*
 * Sends SMS codes: send posts a type string and a mobile number. The four named helpers only fix
 * the type string, one per purpose, and pass the listener through.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.api.ISphSMSApi;

public class SphSMSApiImpl extends SphBaseApiImpl implements ISphSMSApi {

    public SphSMSApiImpl(Context context) {
        super(context);
    }

    @Override
    public void send(String type, String mobile, ApiUiListener<Void> listener) {
        // type is passed as given, so callers may also send codes that no helper covers.
        request("sms/send", newParams().add("type", type).add("mobile", mobile), Void.class, listener);
    }

    @Override
    public void sendRegMessage(String mobile, ApiUiListener<Void> listener) {
        // The helpers differ only in this fixed code; changing one changes which message the
        // server sends.
        send("1", mobile, listener);
    }

    @Override
    public void sendRestMessage(String mobile, ApiUiListener<Void> listener) {
        send("2", mobile, listener);
    }

    @Override
    public void sendWeChatLoginMessage(String mobile, ApiUiListener<Void> listener) {
        send("3", mobile, listener);
    }

    @Override
    public void sendSMSLoginMessage(String mobile, ApiUiListener<Void> listener) {
        send("4", mobile, listener);
    }
}

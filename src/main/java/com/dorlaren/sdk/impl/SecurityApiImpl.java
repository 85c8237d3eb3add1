/*
 * Requests an SMS for a mobile number: mobile and type are posted to the GETSMS endpoint and the
 * reply is parsed into SmsDataBean for the listener.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.android.sph.bean.SmsDataBean;
import com.android.sph.utils.IpUtil;
import com.dorlaren.sdk.ISecurityApi;
import com.dorlaren.sdk.SphUiListener;

import java.util.HashMap;

public class SecurityApiImpl extends SphBaseApi implements ISecurityApi {
    public SecurityApiImpl(Context context) {
        super(context);
    }

    @Override
    public void sendSMS(String mobile, String type, SphUiListener<SmsDataBean> l) {
        HashMap<String, String> map = createParams();
        addParam(map, "mobile", mobile);
        addParam(map, "type", type);
        post(IpUtil.GETSMS, map, SmsDataBean.class, l);
    }
}

/*
 * Logs a user in either with a mobile number and a code or with a mobile number and a password;
 * both requests post to the server and expect LoginData. Both route their results through
 * SphPassportListener. That listener passes successes straight through and, on failure, swaps the
 * message for the server's own text whenever the exception message holds it.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.sph.bean.LoginData;
import com.android.sph.utils.IpUtil;
import com.dorlaren.sdk.IPassportApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;

import java.util.HashMap;

/**
 * 通行证相关接口
 */
public class PassportApiImpl extends SphBaseApi implements IPassportApi {


    public PassportApiImpl(Context context) {
        super(context);
    }

    @Override
    public void authLogin(String mobile, String code, SphUiListener<LoginData> l) {
        HashMap<String, String> map = this.createParams();
        this.addParam(map, "mobile", mobile);
        this.addParam(map, "code", code);
        this.addParam(map, "app_alias", null);
        this.post(IpUtil.PASSPORT_AUTH_LOGIN, map, LoginData.class, new SphPassportListener(l));
    }

    @Override
    public void login(String mobile, String password, SphUiListener<LoginData> l) {
        HashMap<String, String> map = this.createParams();
        this.addParam(map, "mobile", mobile);
        this.addParam(map, "password", password);
        this.post(IpUtil.LOGIN, map, LoginData.class, new SphPassportListener(l));
    }

    class SphPassportListener implements SphUiListener<LoginData> {

        SphUiListener<LoginData> mListener;

        public SphPassportListener(SphUiListener<LoginData> listener) {
            mListener = listener;
        }

        @Override
        public void onSphFailed(SphApiException ex, String msg) {
            // The exception message is read as a JSON body, and ResetResult under data takes
            // priority over LoginResult. If parsing throws or data is missing, the exception is
            // caught and the msg given by the caller is kept.
            try {
                // 从返回的json中取出服务端的错误提示
                JSONObject obj = JSON.parseObject(ex.getMessage());
                if(obj.getJSONObject("data").containsKey("ResetResult")){
                    msg = obj.getJSONObject("data").getString("ResetResult");
                }else{
                    msg = obj.getJSONObject("data").getString("LoginResult");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            mListener.onSphFailed(ex, msg);
        }

        @Override
        public void onSphApiSuccess(LoginData data) {
            mListener.onSphApiSuccess(data);
        }
    }

}

/*
 * Drives WeChat sign-in and account binding. It sends an authorization request, checks the state
 * on the reply, and posts the returned code to the server over Volley. It then either stores the
 * login or opens phone binding. The static isFromBind flag is set by login or bindWeChat before
 * each request and read in onWeChatUser after the round trip, so the mode survives the trip
 * through the WeChat callback activity. Successful logins are published through shared
 * preferences, the member API and an EventBus event; failures become toasts.
 */
package com.android.sph.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.sph.activity.RegistPhoneActivity;
import com.android.sph.class_.message.MessageEventWxLogin;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dorlaren.VolleyManager;
import com.dorlaren.config.AppConfig;
import com.dorlaren.sdk.bean.LoginResultBean;
import com.dorlaren.sdk.impl.SphApiFactory;
import com.dorlaren.widget.UIProgress;
import com.galvaren.core.sdk.utils.SHAUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信登录、绑定微信：向微信请求授权，微信把授权码交给 wxapi.WXEntryActivity，
 * 授权码再由服务端（Open/wxAuthLogin）换成微信用户（wx_unionid、app_open_id）。
 * 微信已绑定账号时直接登录；否则（或从绑定设置进来时）到 RegistPhoneActivity 绑定手机号。
 */
public class WeChatUtils {
    /** 与分享用的是同一个微信应用 */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Sent with every request and compared in onAuthSuccess, so replies carrying any other state
     * are ignored.
     */
    private static final String AUTH_STATE = "sph_wechat_auth";
    /** 从绑定设置绑定微信时为 true（已登录），微信登录时为 false */
    public static boolean isFromBind = false;

    private Context mContext;
    private IWXAPI mApi;

    public WeChatUtils(Context context) {
        // The application context lets the instance outlive the calling screen, which is why phone
        // binding later starts with FLAG_ACTIVITY_NEW_TASK.
        mContext = context.getApplicationContext();
        mApi = WXAPIFactory.createWXAPI(context, APP_ID);
    }

    public boolean isInstalled() {
        return mApi.isWXAppInstalled();
    }

    /**
     * 微信登录
     */
    public void login() {
        isFromBind = false;
        sendAuth();
    }

    /**
     * 给当前账号绑定微信
     */
    public void bindWeChat() {
        isFromBind = true;
        sendAuth();
    }

    private void sendAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = AUTH_STATE;
        // A false return means the request never left the app, so any loading indicator is
        // dismissed with a message.
        if (!mApi.sendReq(req)) {
            UIProgress.dismissLoading("无法打开微信，请稍后重试");
        }
    }

    /**
     * 微信回调界面收到的结果交给 handler
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return mApi.handleIntent(intent, handler);
    }

    /**
     * 微信授权成功：用授权码向服务端换取微信用户
     */
    public void onAuthSuccess(SendAuth.Resp resp) {
        // Replies without the matching state are dropped silently, with no toast.
        if (!AUTH_STATE.equals(resp.state)) {
            return;
        }
        final String code = resp.code;
        // The signature parameters go in the URL; the code goes in the POST form through
        // getParams.
        StringRequest request = new StringRequest(Request.Method.POST,
                IpUtil.WXAUTHLOGIN + SHAUtils.getSignatureUrlParams(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Unicode escapes in the response text are expanded before JSON parsing.
                        JSONObject result = JSON.parseObject(SHA.unescapeUnicode(response));
                        // The flag is read as a string, so both a JSON boolean true and the text
                        // true pass.
                        if (result != null && "true".equals(result.getString("success"))) {
                            onWeChatUser(result.getJSONObject("data"));
                        } else {
                            // A null parse result falls back to a fixed message; otherwise the
                            // server's own message is shown.
                            UIProgress.showToast(mContext, result == null ? "微信登录失败" : result.getString("message"));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        UIProgress.showToast(mContext, "网络请求错误，请重试！");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("code", code);
                return map;
            }
        };
        // A new request queue is built for each call.
        VolleyManager.newRequestQueue(mContext).add(request);
    }

    private void onWeChatUser(JSONObject data) {
        String unionId = data.getString("wx_unionid");
        // The union id is stored before the branch is chosen, so both login and binding keep it.
        new AppConfig(mContext).setWeChatUnionId(unionId);
        // The same data is read again as LoginResultBean to get the user id, mobile and access
        // keys.
        LoginResultBean user = JSON.parseObject(data.toJSONString(), LoginResultBean.class);
        // Only a login with a non-empty user id signs in directly. A bind always goes to phone
        // binding, even when the WeChat user already has an account.
        if (!isFromBind && !TextUtils.isEmpty(user.getUserid())) {
            // 微信已绑定账号：直接登录
            SharedPreferencesUtil.saveString(mContext, "userid", user.getUserid());
            SharedPreferencesUtil.saveString(mContext, "mobile", user.getMobile());
            SharedPreferencesUtil.saveString(mContext, "AccessKeys", user.getAccess_keys());
            SphApiFactory.getInstance(mContext).getMemberApi().saveLoginInfo(user);
            UIProgress.showToast(mContext, "登录成功");
            // Screens subscribed to MessageEventWxLogin react to the finished login.
            EventBus.getDefault().post(new MessageEventWxLogin(""));
        } else {
            // 绑定手机号
            Intent intent = new Intent(mContext, RegistPhoneActivity.class);
            intent.putExtra("type", "weicat");
            intent.putExtra("wx_unionid", unionId);
            intent.putExtra("app_open_id", data.getString("app_open_id"));
            // NEW_TASK is needed because mContext is the application context, not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
}

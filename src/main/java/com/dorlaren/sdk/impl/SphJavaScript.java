/*
 * Bridges a WebView page's JavaScript to the native app through the context given at construction.
 * Each @JavascriptInterface method either returns local login and config data as a string, or
 * forwards a navigation or UI request to SphActivityManager, UIProgress or EventBus. The jump-from
 * type is a static field set natively through setJumpFromType, so every instance shares it. The
 * page can read that type, and it also decides whether hideHomeTab posts its event. Several calls
 * act only when the context is an Activity, because they finish it or start a screen for a result.
 */
package com.dorlaren.sdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.galvaren.core.hardware.DisplayManager;
import com.galvaren.core.share.ShareEntity;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.config.AppConfig;
import com.dorlaren.event.MessageUIEvent;
import com.dorlaren.model.GoodsDetailAttribute;
import com.dorlaren.model.LoginUserInfo;
import com.dorlaren.sdk.ISphJavaScript;
import com.dorlaren.sdk.SphEncryption;
import com.dorlaren.widget.UIProgress;
import com.ypy.eventbus.EventBus;

import java.util.Iterator;

import org.json.JSONObject;

public class SphJavaScript implements ISphJavaScript {
    private final static String TAG = "SphJavaScript";
    private Context mContext;
    private AppConfig mConfig;
    private DisplayManager mDisplayManager;
    /**
     * Static, so every instance and every page sees the last value set; it starts as "normal" and
     * the setter never stores an empty value.
     */
    private static String JUMP_FROM_TYPE = "normal";

    /**
     * The context is used for every navigation; when it is not an Activity, coupon, bonus and
     * close do nothing and login opens without a result.
     */
    public SphJavaScript(Context context) {
        mContext = context;
        mConfig = new AppConfig(context);
        mDisplayManager = DisplayManager.getInstances(context);
    }

    /**
     * 打印日志
     */
    private static void debug(String tag, String msg) {
        Log.d(TAG, "H5接口：" + tag + ";" + msg);
    }

    /**
     * 打印错误信息日志
     */
    private static void error(String tag, String msg) {
        Log.e(TAG, "H5接口：" + tag + ";" + msg);
    }

    /**
     * 设置跳转类型
     */
    public static void setJumpFromType(String type) {
        debug("setJumpFromType(String type)", type);
        // Null and "" both fall back to "normal", so getJumpFromType never returns an empty
        // string.
        if (TextUtils.isEmpty(type)) {
            JUMP_FROM_TYPE = "normal";
        } else {
            JUMP_FROM_TYPE = type;
        }
    }

    @JavascriptInterface
    @Override
    public String getUserInfo() {
        // A null login info makes the first put throw; the catch below then returns the fixed
        // error JSON rather than an empty string.
        LoginUserInfo loginUserInfo = mConfig.getLoginUserInfo();
        String jsonString = "";
        try {
            // The page receives one JSON object string holding member id, access key, mobile, the
            // fixed "Android" device type, app version, WeChat union id and the signed request
            // parameters from SphEncryption.
            JSONObject useInfo = new JSONObject();
            useInfo.put("memberId", loginUserInfo.getUserid());
            useInfo.put("access_key", loginUserInfo.getAccessKeys());
            useInfo.put("mobile", loginUserInfo.getMobile());
            useInfo.put("deviceType", "Android");
            useInfo.put("appVer", mDisplayManager.getVersionName());
            useInfo.put("wxUnionid", mConfig.getWeChatUnionId());
            useInfo.put("apiParams", SphEncryption.getSignatureUrlParams());
            jsonString = useInfo.toString();
            debug("getUserInfo()", "memberId=" + loginUserInfo.getUserid());
        } catch (Exception e) {
            e.printStackTrace();
            error("getUserInfo()", "获取用户信息失败");
            // Callers get a parseable object with an "error" key instead of throwing into the
            // page, so the page should check for that key.
            jsonString = "{\"error\":\"获取用户信息异常\"}";
        }
        return jsonString;
    }

    @JavascriptInterface
    @Override
    public String getJumpFromType() {
        debug("getJumpFromType()", JUMP_FROM_TYPE);
        return JUMP_FROM_TYPE;
    }

    @JavascriptInterface
    @Override
    public void jumpToTopShow() {
        debug("jumpToTopShow()", "");
        SphActivityManager.jumpToTopshow(mContext);
    }

    @JavascriptInterface
    @Override
    public void back() {
        debug("back()", "");
    }

    @JavascriptInterface
    @Override
    public void jumpToUserCenter() {
        debug("jumpToUserCenter()", "");
        SphActivityManager.jumpToUserCenter(mContext);
    }

    @JavascriptInterface
    @Override
    public void jumpToController(String className, String params) {
        try {
            Intent intent = new Intent();
            // The class name is resolved within the app's own package through the context; an
            // unknown name makes startActivity throw, which ends in the toast below.
            intent.setClassName(mContext, className);

            // Params must be a JSON object string; a malformed or null string throws here before
            // any extra is added.
            JSONObject jsonObject = new JSONObject(params);
            Iterator<String> keys = jsonObject.keys();
            debug("jumpToController(String name, String data)", "name = " + className + ";data=" + params);
            while (keys.hasNext()) {
                String key = keys.next();
                // Only top-level values become extras, by runtime type; for example
                // {"id":"7","n":3,"on":true} gives a String extra id, an int extra n and a boolean
                // extra on, while nested objects, arrays and JSON null are only logged and
                // skipped.
                Object obj = jsonObject.get(key);
                Log.d(TAG, "页面传参：" + key + " = " + obj);
                if (obj instanceof String) {
                    intent.putExtra(key, obj.toString());
                } else if (obj instanceof Boolean) {
                    intent.putExtra(key, ((Boolean) obj).booleanValue());
                } else if (obj instanceof Integer) {
                    intent.putExtra(key, ((Integer) obj).intValue());
                } else if (obj instanceof Long) {
                    intent.putExtra(key, (Long) obj);
                } else if (obj instanceof Float) {
                    intent.putExtra(key, (Float) obj);
                } else if (obj instanceof Double) {
                    intent.putExtra(key, (Double) obj);
                } else {
                    Log.e(TAG, "不允许的参数类型：" + key + "-->" + obj);
                }
            }
            // The new-task flag lets startActivity work from a context that is not an Activity; it
            // is set in both cases.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            error("jumpToController(String name, String data)", "name = " + className + ";data=" + params);
            UIProgress.showToast(mContext, "跳转失败，请检查参数。");
        }
    }

    @JavascriptInterface
    @Override
    public void jumpToCoupon() {
        debug("jumpToBonus", "跳转优惠券");
        // Same target as jumpToBonus, differing only in the second argument (0 here, 1 there);
        // with a non-Activity context nothing happens.
        if (mContext instanceof Activity) {
            SphActivityManager.jumpToCoupon((Activity) mContext, 0);
        }
    }

    @JavascriptInterface
    @Override
    public void close() {
        // Finishes the hosting screen only when the context is an Activity; otherwise the call has
        // no effect.
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    @JavascriptInterface
    @Override
    public void login(String userid, String accessKey) {
        // Stores whatever id and key the page passes, with no check, through AppConfig.saveLogin.
        mConfig.saveLogin(userid, accessKey);
    }

    @JavascriptInterface
    @Override
    public void jumpToBonus() {
        debug("jumpToBonus", "跳转红包");
        if (mContext instanceof Activity) {
            SphActivityManager.jumpToCoupon((Activity) mContext, 1);
        }
    }

    /**
     * 分享方法
     *
     * @param parameters 参数：json格式{"title":"示例标题","desc":"示例描述","imgUrl":"示例图地址","linkUrl":"示例url地址"}
     */
    @JavascriptInterface
    @Override
    public void shareSNS(String parameters) {
        debug(" shareSNS(String json)", parameters);
        // The raw JSON string goes straight to the ShareEntity constructor, which does the
        // parsing; this method performs no check.
        SphActivityManager.jumpToShare(mContext, new ShareEntity(parameters));
    }

    @Override
    public void showDialog(String parames) {

    }

    @JavascriptInterface
    @Override
    public void jumpToLogin() {
        // From an Activity the for-result variant is used so the login outcome returns to that
        // screen; other contexts get a plain launch.
        if (mContext instanceof Activity) {
            debug("jumpToLogin()", "jumpToLoginForResult");
            SphActivityManager.jumpToLoginForResult((Activity) mContext);
        } else {
            debug("jumpToLogin()", "jumpToLogin");
            SphActivityManager.jumpToLogin(mContext);
        }
    }

    @JavascriptInterface
    @Override
    public void jumpToReg() {
        debug("jumpToReg()", "");
        SphActivityManager.jumpToReg(mContext);
    }

    @JavascriptInterface
    @Override
    public void jumpToHomeTab(int type) {
        debug("jumpToHomeTab()", type + "");
        SphActivityManager.jumpToMainTab(mContext, type);
    }

    @JavascriptInterface
    @Override
    public void jumpToSpecial(int sortId) {
        debug("jumpToSpecial()", sortId + "");
        SphActivityManager.jumpToSpecial(mContext, sortId);
    }

    @JavascriptInterface
    @Override
    public void jumpToSNS(int type) {
        debug("jumpToSNS()", type + "");
        SphActivityManager.jumpToSNS(mContext, type);
    }

    @JavascriptInterface
    @Override
    public void jumpToSNS(String url) {
        // A null or empty URL only logs an error; no page is opened.
        if (TextUtils.isEmpty(url)) {
            error("jumpToSNS()", "URL为空！不能跳转到发现页面");
        } else {
            debug("jumpToSNS()", url);
            SphActivityManager.jumpToWebDiscover(mContext, url);
        }
    }

    @JavascriptInterface
    @Override
    public void jumpToProductDetail(String sourceProductId, String sourceProductSkuId) {
        debug("jumpToProductDetail(String spid, String goodsId)", "spid=" + sourceProductId + ";goodsId=" + sourceProductSkuId);
        SphActivityManager.jumpToProductDetail(mContext, sourceProductId, sourceProductSkuId);
    }

    @JavascriptInterface
    @Override
    public void jumpToProductList(String name, String type) {
        // The two-argument form delegates with an empty title.
        jumpToProductList(name, type, "");
    }

    @JavascriptInterface
    @Override
    public void jumpToProductList(String name, String type, String title) {
        debug("jumpToProductList(String spid, String type,String title)", "spid=" + name + ";type=" + type + ";title=" + title);
        // Type must be a decimal integer string such as "2"; otherwise Integer.parseInt throws
        // NumberFormatException, which this method does not catch. Title goes before name in the
        // call.
        SphActivityManager.jumpToProductList(mContext, title, name, Integer.parseInt(type), false);
    }

    @JavascriptInterface
    @Override
    public void jumpToMine() {
        debug("jumpToMine()", "");
        SphActivityManager.jumpToMine(mContext);
    }

    @JavascriptInterface
    @Override
    public void jumpToSnsVideoList(String name, String params, String topic_id, String is_best, String key) {
        debug("jumpToSnsVideoList(String title, String categoryId, String keyword) ", "title=" + name + ";categoryId=" + params + ";keyword=" + key);
        SphActivityManager.jumpToSNSVideoList(mContext, name, params, topic_id, is_best, key);
    }

    @JavascriptInterface
    @Override
    public void jumpToCustomerService(String goodsInfo, String message) {
        // The attribute stays null when goodsInfo is empty or fails to parse, and customer service
        // still opens with that null attribute.
        GoodsDetailAttribute attribute = null;
        if (!TextUtils.isEmpty(goodsInfo)) {
            try {
                attribute = JSON.parseObject(goodsInfo, GoodsDetailAttribute.class);
                // The parsed title is copied into desc, so any desc sent by the page is replaced.
                attribute.desc = attribute.title;
            } catch (Exception e) {
                UIProgress.showToast(mContext, "请检查接口商品参数信息是否正确。");
            }
        }
        SphActivityManager.jumpToCustomerService(mContext, attribute, message);
    }

    @JavascriptInterface
    @Override
    public void showLoading(String message) {
        debug("showLoading(String msg)", message);
        // The message only reaches the log; the loader is shown without it.
        UIProgress.showLoading(mContext);
    }

    @JavascriptInterface
    @Override
    public void hideLoading() {
        debug("hideLoading()", "");
        UIProgress.dismissLoading();
    }

    @JavascriptInterface
    @Override
    public void showMsg(String message) {
        UIProgress.showToast(mContext, message);
    }


    @JavascriptInterface
    @Override
    public void hideHomeTab(boolean flag) {
        debug("hideHomeTab()", "" + flag);
        // The event is posted only while the jump type equals "normal", ignoring case; for any
        // other type the request is silently dropped.
        if ("normal".equalsIgnoreCase(JUMP_FROM_TYPE)) {
            MessageUIEvent event = new MessageUIEvent();
            event.setUICode(MessageUIEvent.HIDE_HOME_TAB);
            event.setBooleanValue(flag);
            EventBus.getDefault().post(event);
        }
    }
}

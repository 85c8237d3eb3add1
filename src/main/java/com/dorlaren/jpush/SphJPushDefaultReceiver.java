/*
 * Handles the JPush broadcast sent when a user taps a notification: it reads the alert text and
 * the extras JSON, records an analytics event, and opens the page chosen by the JPUSH_TYPE field.
 * onReceive stores the context and fetches the member API on first use, then hands off to
 * onNotificationOpened, which relies on both.
 */
package com.dorlaren.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.sdk.api.ISphMemberApi;
import com.dorlaren.sdk.impl.SphApiFactory;
import com.dorlaren.ui.mall.model.UITypeRoute;
import com.umeng.analytics.MobclickAgent;

public class SphJPushDefaultReceiver extends BroadcastReceiver {

    /**
     * Both fields are set in onReceive and read by onNotificationOpened, so that method works only
     * after onReceive has stored them.
     */
    private Context mContext;
    private ISphMemberApi mMemberApi;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        if (mMemberApi == null) {
            mMemberApi = SphApiFactory.getInstance(mContext).getMemberApi();
        }
        Bundle bundle = intent.getExtras();
        // Only the opened-notification action is handled; any other action is ignored.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {// 用户点击打开了通知
            onNotificationOpened(bundle.getString(JPushInterface.EXTRA_ALERT), bundle.getString(JPushInterface.EXTRA_EXTRA));
        }
    }

    /**
     * 用户点开通知，根据jPushType打开指定页面。
     *
     * @param content     通知标题
     * @param jPushExtras 消息内容
     */
    private void onNotificationOpened(String content, String jPushExtras) {
        Log.i("sph", "接收到自定义消息：" + jPushExtras);
        JSONObject object = JSONObject.parseObject(jPushExtras);
        // Extras without a route key open the first main tab, which is also where unknown types
        // go.
        if (!object.containsKey("JPUSH_TYPE")) {// 不包含跳转
            SphActivityManager.jumpToMainTab(mContext, 0, true);
            return;
        }
        String jPushType = object.getString("JPUSH_TYPE");
        // The numeric code selects the branch below; any value other than 1, 2 or 3 goes to the
        // default case.
        int type = UITypeRoute.parseUrlType(jPushType);
        // The event id is the raw type string with a prefix, so a type of abc gives
        // JPUSH_TYPE_abc; the label joins the alert text and the current user id.
        MobclickAgent.onEvent(mContext, "JPUSH_TYPE_" + jPushType, content + " -- " + mMemberApi.getUserId());
        switch (type) {
            case 1://外链
                // If the key is missing, this branch and the goods branch open nothing, with no
                // fallback to the main tab.
                if (object.containsKey("JPUSH_URL")) {
                    String url = object.getString("JPUSH_URL");
                    SphActivityManager.jumpToWeb(mContext, url, content, true);
                }
                break;
            case 2://商品
                if (object.containsKey("JPUSH_GOODS_ID")) {
                    String goodsId = object.getString("JPUSH_GOODS_ID");
                    SphActivityManager.jumpToProductDetail(mContext, null, goodsId);
                }
                break;
            case 3://专题
                // The special type and id are both required; a title that is absent or empty is
                // replaced by the notification alert text.
                if (object.containsKey("JPUSH_SPECIAL_TYPE") && object.containsKey("JPUSH_SPECIAL_ID")) {
                    String specType = object.getString("JPUSH_SPECIAL_TYPE");
                    String specId = object.getString("JPUSH_SPECIAL_ID");
                    String specTitle = object.containsKey("JPUSH_SPECIAL_TITLE") ? object.getString("JPUSH_SPECIAL_TITLE") : null;
                    if (TextUtils.isEmpty(specTitle)) {
                        specTitle = content;
                    }
                    int type2 = UITypeRoute.parseSpecType(specType);
                    SphActivityManager.jumpToProductList(mContext, specTitle, specId, type2, false, true);
                }
                break;
            default: // 首页
                SphActivityManager.jumpToMainTab(mContext, 0, true);
                break;
        }
    }

}

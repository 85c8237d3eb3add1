package com.android.sph;

import android.content.Context;

import com.android.sph.class_.message.MessageEventShopCount;
import com.android.sph.utils.ChatManager;
import com.android.sph.utils.SharedPreferencesUtil;
import com.dorlaren.QupaiApi;
import com.dorlaren.android.VideoStoreApplication;
import com.dorlaren.jpush.SphJPushManager;
import com.dorlaren.sdk.impl.SphApiFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ypy.eventbus.EventBus;

/**
 * 视品汇应用：启动时初始化图片加载、推送、客服聊天和短视频拍摄；退出登录时清除各处保存的登录信息。
 */
public class ShiPinHuiApplication extends VideoStoreApplication {

    /**
     * Chat and short-video setup run after super.onCreate, so they start only once the base class
     * setup, push included, has finished.
     */
    @Override
    public void onCreate() {
        // The image loader is set up before the push init that the base class runs.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        super.onCreate();
        ChatManager.init(this);
        QupaiApi.init(this);
    }

    @Override
    protected void onInitJPushInterface(Context context) {
        SphJPushManager.init(context);
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Server logout runs before the stored userid and AccessKeys are blanked; the empty
        // strings then mark the logged-out state.
        SphApiFactory.getInstance(this).getMemberApi().logout();
        SharedPreferencesUtil.saveString(this, "userid", "");
        SharedPreferencesUtil.saveString(this, "AccessKeys", "");
        ChatManager.logout();
        // With the member store cleared the push alias and tags fall back to guest.
        SphJPushManager.init(this);
        // A shop count of "0" tells listeners the cart is now empty.
        EventBus.getDefault().post(new MessageEventShopCount("0"));
    }
}

/*
 * Settings calls: app share info, OSS credentials, and checking or removing a user's WeChat
 * binding, each answered through a listener.
 */
package com.dorlaren.sdk;

import com.android.sph.bean.GetAppShereData;
import com.android.sph.bean.GetOssData;

public interface ISettingApi {
    void getAppShare(SphUiListener<GetAppShereData> listener);

    void getAliyunOSSKey(SphUiListener<GetOssData> getOssDataSphUiListener);

    void checkWechatBindStatus(String userId, String token, SphUiListener<Boolean> listener);

    void unBindWeChat(String userId, String token, SphUiListener<Boolean> listener);
}

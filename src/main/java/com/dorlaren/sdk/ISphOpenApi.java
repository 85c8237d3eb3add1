/*
 * Fetches chat-service account credentials and passes them to a listener.
 */
package com.dorlaren.sdk;

import com.android.sph.bean.GetEasemodAccountData;

public interface ISphOpenApi {

    /**
     * 获取环信的账号密码
     * @param listener
     */
    void getEaseModAccount(SphUiListener<GetEasemodAccountData> listener);
}

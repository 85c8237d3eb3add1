/*
 * Fetches the list of return reasons and hands it to a listener.
 */
package com.dorlaren.sdk;

import com.android.sph.bean.GetReturnresonData;

public interface IReturnApi {

    /**
     * 获取退货理由列表
     * @param listener
     */
    void getReturnReson(SphUiListener<GetReturnresonData> listener);
}

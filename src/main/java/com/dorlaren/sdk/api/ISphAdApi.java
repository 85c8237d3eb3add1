/*
 * Declares the single call that fetches ad position info as a list through an ApiUiListener.
 */
package com.dorlaren.sdk.api;

import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.bean.AdPmtInfoBean;

import java.util.List;

public interface ISphAdApi {
    /**
     * 获取广告位信息
     * 
     * @param listener
     */
    void getPmtInfo(ApiUiListener<List<AdPmtInfoBean>> listener);
}

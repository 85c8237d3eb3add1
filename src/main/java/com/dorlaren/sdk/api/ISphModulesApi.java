/*
 * Declares calls for home-page module data and the top video show, both reporting through
 * ApiUiListener.
 */
package com.dorlaren.sdk.api;

import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.bean.TopVideoShowData;
import com.dorlaren.sdk.bean.module.ModuleData;

import java.util.List;

public interface ISphModulesApi {
    /**
     * Values meant for getIndex's flushType argument: -1, 0 and 1.
     */
    static final int FLUSH_TYPE_LOCAL_CACHE = -1;
    static final int FLUSH_TYPE_API_CACHE = 0;
    static final int FLUSH_TYPE_NO_CACHE = 1;

    /**
     * 获得首页模块数据
     */
    void getIndex(int flushType, boolean isRecommend,
                  ApiUiListener<List<ModuleData>> listener);

    /**
     * 首页七天热卖榜
     */
    void getTopVideoShow(int top, int product_num,
                         int shareid, ApiUiListener<TopVideoShowData> listener);
}

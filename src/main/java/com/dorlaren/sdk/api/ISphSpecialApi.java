package com.dorlaren.sdk.api;

import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.bean.SpecialBean;
import com.dorlaren.sdk.bean.SpecialGoodsInfoBean;
import com.dorlaren.sdk.option.GoodsListOptions;

import java.util.List;

/**
 * Special sales events. getList takes a status of 1 for events now running or 2 for events about
 * to start. getAllBuying and getUpcoming each cover one of those statuses.
 */
public interface ISphSpecialApi {
    /**
     * Values for the status argument of getList.
     */
    int TYPE_ALL_BUYING = 1; // 进行中专场
    int TYPE_UP_COMING = 2; //即将开始

    /**
     * 专场列表
     *
     * @param status        {@link ISphSpecialApi#TYPE_ALL_BUYING} 进行中专场  {@link ISphSpecialApi#TYPE_UP_COMING} 即将开始
     * @param pageNo        页码
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getList(int status, int pageNo, ApiUiListener<List<SpecialBean>> onApiListener);

    /**
     * 即将开始
     *
     * @param pageNo        页码
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getUpcoming(int pageNo, ApiUiListener<List<SpecialBean>> onApiListener);

    /**
     * 进行中专场
     *
     * @param pageNo        页码
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getAllBuying(int pageNo, ApiUiListener<List<SpecialBean>> onApiListener);

    /**
     * 商品列表
     *
     * @param option        商品列表参数{@link GoodsListOptions}
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getSpecialGoodsList(GoodsListOptions option, ApiUiListener<SpecialGoodsInfoBean> onApiListener);

}

/*
 * Fetches special-zone listings and the goods inside one zone. getList is the shared path:
 * getUpcoming and getAllBuying only choose the type value. getSpecialGoodsList turns a
 * GoodsListOptions into request parameters.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.galvaren.core.sdk.ApiParams;
import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.api.ISphSpecialApi;
import com.dorlaren.sdk.bean.SpecialBean;
import com.dorlaren.sdk.bean.SpecialGoodsInfoBean;
import com.dorlaren.sdk.option.GoodsListOptions;

import java.util.List;

public class SphSpecialImpl extends SphBaseApiImpl implements ISphSpecialApi {

    public SphSpecialImpl(Context context) {
        super(context);
    }

    /**
     * Lists zones of one type with a fixed page size of 20 and returns them as a List through
     * requestList.
     */
    @Override
    public void getList(int type, int page, ApiUiListener<List<SpecialBean>> l) {
        requestList("special/list",newParams()
                .add("page",page).add("page_num",20)
                .add("type",type),SpecialBean.class,l);
    }

    /**
     * Every option field is sent. hasStock becomes stock 1 or 0, and the page size comes from the
     * options rather than being fixed.
     */
    @Override
    public void getSpecialGoodsList(GoodsListOptions options, ApiUiListener<SpecialGoodsInfoBean> l) {
        request("special/goods/list",new ApiParams()
                .add("special_id",options.getSpecialId())
                .add("catid",options.getTermId())
                .add("property",options.getProperty())
                .add("sort",options.getGoodsSortMethod())
                .add("stock",options.isHasStock()?1:0)
                .add("page",options.getPage())
                .add("page_num",options.getPageNum()),SpecialGoodsInfoBean.class,l);
    }

    @Override
    public void getUpcoming(int page, ApiUiListener<List<SpecialBean>> listener) {
        getList(TYPE_UP_COMING,page,listener);
    }

    @Override
    public void getAllBuying(int page, ApiUiListener<List<SpecialBean>> listener) {
        getList(TYPE_ALL_BUYING,page,listener);
    }
}

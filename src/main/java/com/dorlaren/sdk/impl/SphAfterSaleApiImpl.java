/*
 * Lists after-sale requests, creates a new one and loads the selectable reasons, using the request
 * and requestList helpers of SphBaseApiImpl with relative paths such as aftersale/create.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.api.ISphAfterSaleApi;
import com.dorlaren.sdk.bean.sale.AfterSaleApplyBean;
import com.dorlaren.sdk.bean.sale.AfterSaleInfoBean;
import com.dorlaren.sdk.bean.sale.AfterSaleReasonBean;

import java.util.List;

public class SphAfterSaleApiImpl extends SphBaseApiImpl implements ISphAfterSaleApi {

    public SphAfterSaleApiImpl(Context context) {
        super(context);
    }

    @Override
    public void getAfterSaleList(ApiUiListener<List<AfterSaleInfoBean>> listener) {
        // Sends only the base parameters that newParams() supplies.
        requestList("aftersale/list", newParams(), AfterSaleInfoBean.class, listener);
    }

    @Override
    public void applyAfterSale(String orderGoodsId, int returnCount, int applyType, int reasonId, String desc,
                               String videoId, List<String> imageList, ApiUiListener<AfterSaleApplyBean> listener) {
        // The image list is sent as one JSON array string, e.g. ["a.jpg","b.jpg"]; when imageList
        // is null, picInfo stays null.
        String picInfo = null;
        if (imageList != null) {
            picInfo = JSON.toJSONString(imageList);
        }
        request("aftersale/create", newParams().add("order_goods_id", orderGoodsId)
                .add("return_goods_num", returnCount)
                .add("refund_return_type", applyType)
                .add("reason_id", reasonId)
                .add("reason_desc", desc)
                .add("pic_info", picInfo)
                .add("video_id", videoId), AfterSaleApplyBean.class, listener);
    }

    @Override
    public void getAfterSaleReason(ApiUiListener<List<AfterSaleReasonBean>> listener) {
        // Passes null where getAfterSaleList passes newParams().
        requestList("aftersale/reason", null, AfterSaleReasonBean.class, listener);
    }
}

package com.dorlaren.sdk.api;

import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.bean.sale.AfterSaleApplyBean;
import com.dorlaren.sdk.bean.sale.AfterSaleInfoBean;
import com.dorlaren.sdk.bean.sale.AfterSaleReasonBean;

import java.util.List;

/**
 * applyType takes one of the two constants below.
 */
public interface ISphAfterSaleApi {
    //退货退款
    int APPLY_TYPE_RETURN_GOODS_AND_MONEY = 1;
    //仅退款
    int APPLY_TYPE_RETURN_MONEY = 2;

    /**
     * 售后申请理由列表
     */
    void getAfterSaleReason(ApiUiListener<List<AfterSaleReasonBean>> listener);

    /**
     * 申请售后服务
     *
     * @param orderId 订单id
     * @param applyType 售后类型
     * @param reasonId 申请理由id
     * @param buyerType 申请方
     * @param mobile 手机号码
     * @param description 问题描述
     * @param images 图片证据
     */
    void applyAfterSale(String orderId, int applyType, int reasonId,
                        int buyerType, String mobile, String description, List<String> images,
                        ApiUiListener<AfterSaleApplyBean> listener);

    /**
     * 售后服务列表
     */
    void getAfterSaleList(ApiUiListener<List<AfterSaleInfoBean>> listener);
}

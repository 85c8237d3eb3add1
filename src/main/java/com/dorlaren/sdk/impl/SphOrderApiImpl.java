/*
 * Wraps the order endpoints of the server API. Each method builds its parameters, usually from
 * newParams(), and hands a path, a response class and the caller's listener to the inherited
 * request or requestList. Creation comes in layers: the cart and buy-now variants turn their goods
 * into a JSON array string with fastjson, then delegate to createPreOrder or createOrder with the
 * matching inherited type constant. remind is the only method that adapts the listener; all others
 * pass the caller's listener straight through.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.galvaren.core.sdk.ApiParams;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.sdk.api.ISphOrderApi;
import com.dorlaren.sdk.bean.CreateOrderBean;
import com.dorlaren.sdk.bean.OrderDetailBean;
import com.dorlaren.sdk.bean.OrderInfoBean;
import com.dorlaren.sdk.bean.order.OrderCountBean;
import com.dorlaren.sdk.bean.order.PreOrderBean;
import com.dorlaren.sdk.model.OrderStatus;
import com.dorlaren.sdk.option.CreateOrderGoodsOption;

import java.util.ArrayList;
import java.util.List;

public class SphOrderApiImpl extends SphBaseApiImpl implements ISphOrderApi {

    public SphOrderApiImpl(Context context) {
        super(context);
    }


    @Override
    public void remind(String orderId, final ApiUiListener<Boolean> listener) {
        // The body is read as Void because the caller only learns success or failure.
        ApiParams params = newParams().add("order_id", orderId);
        request("order/remind", params, Void.class, new ApiUiListener<Void>() {


            @Override
            public void onSphApiSuccess(Void data) {
                // Every success is reported as true, so this method never delivers false; failures
                // are forwarded unchanged below.
                listener.onSphApiSuccess(true);
            }

            @Override
            public void onSphFailed(ApiException ex, String msg) {
                listener.onSphFailed(ex, msg);
            }
        });
    }

    @Override
    public void getOrderList(OrderStatus status, int page, final ApiUiListener<List<OrderInfoBean>> listener) {
        // status must be non-null because its code is read here. The page size is fixed at 20,
        // unlike the product lists, which take it from their options.
        ApiParams params = newParams().add("order_status", status.getCode()).add("page", page).add("page_num", 20);
        requestList("order/list", params, OrderInfoBean.class, listener);
    }

    @Override
    public void getOrderDetail(int type, String id, ApiUiListener<OrderDetailBean> listener) {
        // The id goes under the key code, not order_id as in remind; type is sent as given.
        ApiParams params = newParams().add("type", type).add("code", id);
        request("order/detail", params, OrderDetailBean.class, listener);
    }

    @Override
    public void cancelOrder(String id, ApiUiListener<Void> listener) {
        // The order is named by its sys_trade_id, the same key that address edits and the payment
        // calls use.
        ApiParams params = newParams().add("sys_trade_id", id);
        request("order/cancel", params, Void.class, listener);
    }

    @Override
    public void getOrderCount(ApiUiListener<List<OrderCountBean>> listener) {
        // Only the base parameters from newParams() are sent, with no filter or paging keys.
        requestList("order/list/count", newParams(), OrderCountBean.class, listener);
    }

    @Override
    public void updateOrderAddress(String sysTradeId, String addressId, ApiUiListener<Void> listener) {
        // addressId travels as receiver_id, the key createOrder also uses.
        request("order/edit/receiver", newParams().add("sys_trade_id", sysTradeId).add("receiver_id", addressId), Void.class, listener);
    }

    @Override
    public void createPreOrder(int type, String ids, final ApiUiListener<PreOrderBean> listener) {
        // ids arrives as an already serialised JSON array string from one of the two wrappers
        // below. order_source is the string "4" here, while createOrder sends the integer 4.
        request("order/create/pre", newParams().add("type", type).add("ids", ids).add("order_source", "4"), PreOrderBean.class, listener);
    }

    @Override
    public void createPreOrderFromShopCart(List<String> ids, ApiUiListener<PreOrderBean> listener) {
        // The ids list is sent as a JSON array such as ["a","b"].
        String json = JSON.toJSONString(ids);
        // Passes the inherited cart type constant, so the server receives both the id list and its
        // source type.
        createPreOrder(CREATE_ORDER_TYPE_FROM_SHOP_CARD, json, listener);
    }

    @Override
    public void createPreOrderFromBuyNow(CreateOrderGoodsOption options, ApiUiListener<PreOrderBean> listener) {
        // The single option is wrapped in a one-element list so the server gets the same array
        // shape as the cart path.
        List<CreateOrderGoodsOption> data = new ArrayList<>();
        data.add(options);
        String json = JSON.toJSONString(data);
        createPreOrder(CREATE_ORDER_TYPE_FROM_BUY_NOW, json, listener);
    }

    @Override
    public void createOrder(int type, String ids, float orderAmount, String receiverId, String couponsIds, boolean isInvoice, int invoiceType, String invoice, String desc, ApiUiListener<CreateOrderBean> listener) {
        // Each argument maps to one form key; orderAmount is sent as the float it was given, with
        // no rounding here.
        ApiParams params = newParams();
        params.add("type", type);
        params.add("order_amount", orderAmount);
        params.add("ids", ids);
        params.add("receiver_id", receiverId);
        params.add("ecoupons_ids", couponsIds);
        // The boolean becomes a number, e.g. isInvoice true sends is_invoice=1 and false sends 0.
        params.add("is_invoice", isInvoice ? 1 : 0);
        params.add("invoice_type", invoiceType);
        params.add("invoice", invoice);
        params.add("desc", desc);
        params.add("order_source", 4);
        request("order/create", params, CreateOrderBean.class, listener);
    }

    @Override
    public void createOrderFromBuyNow(CreateOrderGoodsOption options, float orderAmount, String receiverId, String couponsIds, boolean isInvoice, int invoiceType, String invoice, String orderDesc, ApiUiListener<CreateOrderBean> listener) {
        // A null option ends the call at once with ERROR_NULL and a fixed message, and no request
        // is made.
        if (options == null) {
            listener.onSphFailed(new ApiException(ApiErrorCode.ERROR_NULL), "没有任何商品可以添加！");
        } else {
            List<CreateOrderGoodsOption> optionList = new ArrayList<>();
            optionList.add(options);
            // This builds the same one-element array as createPreOrderFromBuyNow, so the pre-order
            // and the final order send matching ids for one buy-now item.
            String goodsIds = JSON.toJSONString(optionList);
            createOrder(CREATE_ORDER_TYPE_FROM_BUY_NOW, goodsIds, orderAmount, receiverId, couponsIds, isInvoice, invoiceType, invoice, orderDesc, listener);
        }
    }

    @Override
    public void createOrderFromShopCard(List<String> ids, float orderAmount, String receiverId, String couponsIds, boolean isInvoice, int invoiceType, String invoice, String orderDesc, ApiUiListener<CreateOrderBean> listener) {
        // Only null is rejected; an empty list still goes through and is sent as [].
        if (ids == null) {
            listener.onSphFailed(new ApiException(ApiErrorCode.ERROR_NULL), "没有任何商品可以添加！");
        } else {
            String goodsIds = JSON.toJSONString(ids);
            createOrder(CREATE_ORDER_TYPE_FROM_SHOP_CARD, goodsIds, orderAmount, receiverId, couponsIds, isInvoice, invoiceType, invoice, orderDesc, listener);
        }
    }

    @Override
    public void confirmOrder(String order_id, ApiUiListener<Void> listener) {
        // The key is order_id, as in remind, not sys_trade_id as in cancelOrder.
        request("order/confirm", newParams().add("order_id", order_id), Void.class, listener);
    }
}

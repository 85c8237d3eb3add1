/*
 * Declares the order API: listing, cancelling, confirming, paying, creating and quick-creating
 * orders, plus return or refund requests and their list, each reporting asynchronously through a
 * listener.
 */
package com.dorlaren.sdk;

import com.android.sph.bean.AddReturnRefundData;
import com.android.sph.bean.ConfirmorderData;
import com.android.sph.bean.OrderCancelOrderData;
import com.android.sph.bean.OrderGetlistData;

public interface ISphOrderApi {
    public final static String ORDER_TYPE_ALL = "0"; // 0获取全部订单
    public final static String ORDER_TYPE_PAY = "1"; // 1获取待付款订单
    public final static String ORDER_TYPE_SEND = "2"; // 2获取待收货订单
    public final static String ORDER_TYPE_REC = "3";
    public final static String ORDER_TYPE_COMMENT = "4";

    public final static String ORDER_STATUS_WAIT_PAY = "ORDER_WAIT_PAY"; // 待付款
    public final static String ORDER_STATUS_CONFIRM_GOODS = "ORDER_WAIT_CONFIRM_GOODS"; // 待收货
    public final static String ORDER_STATUS_PAYED = "ORDER_PAYED";
    public final static String ORDER_STATUS_RECEIVED = "ORDER_RECEIVED"; // 已收货
    public final static String ORDER_STATUS_CANCEL = "ORDER_CANCEL"; // 已取消
    public final static String ORDER_STATUS_FINISH = "ORDER_FINISH"; // 已完成
    public final static String ORDER_STATUS_UNKNOWN = "ORDER_UNKNOWN"; // 未知状态

    /**
     * The implementation sends order_status unchanged as the "order_status" request field, and
     * page and pageNum as "page" and "page_num".
     */
    void getOrderList(int page, int pageNum, String order_status,
                      SphUiListener<OrderGetlistData> listener);


    void cancelOrder(String sys_trade_id, SphUiListener<OrderCancelOrderData> listener);

    /**
     * On failure, the implementation may replace the message with the "Result" text found in the
     * error body.
     */
    void confirmOrder(String order_id, SphUiListener<ConfirmorderData> listener);

    /**
     * The listener is raw-typed here, and the implementation parses the reply as WxpayorderData.
     */
    void wxpayOrder(String sys_trade_id, SphUiListener listener);

    //创建订单
    void createOrder(String cartids, String receiver_id, String payment_code, String invoice_type,
                     String invoice, String mec_id, String desc,
                     SphUiListener listener);

    /**
     * Takes the same fields as createOrder, except that a single goods_id and goods_num replace
     * cartids.
     */
    void quickCreatOrder(String goods_id, String goods_num, String receiver_id, String payment_code, String invoice_type, String invoice, String mec_id, String desc, SphUiListener listener);

    /**
     * pic_info and video_id are optional, and the implementation leaves each one out when it is
     * null or empty.
     */
    void addReturnRefound(String return_goods, String order_goods_id,
                          String return_goods_num, String refund_return_type,
                          String reason_id, String reason_desc,String pic_info, String video_id,
                          SphUiListener<AddReturnRefundData> listener);

    void getReturnList(SphUiListener listener);


}

package com.dorlaren.sdk.api;

import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.bean.CreateOrderBean;
import com.dorlaren.sdk.bean.OrderDetailBean;
import com.dorlaren.sdk.bean.OrderInfoBean;
import com.dorlaren.sdk.bean.order.OrderCountBean;
import com.dorlaren.sdk.bean.order.PreOrderBean;
import com.dorlaren.sdk.model.OrderStatus;
import com.dorlaren.sdk.option.CreateOrderGoodsOption;

import java.util.List;

/**
 * Description:订单API
 */

public interface ISphOrderApi {


    /**
     * Order list filter codes are strings, not ints, and are sent as given. The tens digit groups
     * the stages: 10 waiting for payment, 20 waiting for receipt, 30 and 31 the two review states,
     * 40 after-sales. "0" means no filter.
     */
    static final String ORDER_TYPE_ALL = "0";  // 所有订单
    static final String ORDER_TYPE_WAIT_TO_PAY = "10";  // 待付款
    static final String ORDER_TYPE_REC = "20";// 待收货
    static final String ORDER_TYPE_COMMENT = "30";//待评价
    static final String ORDER_TYPE_COMMENTED = "31";//已评价
    static final String ORDER_TYPE_FINISH = "40";//售后
    /**
     * Tells getOrderDetail how to read its orderId argument. With 1 it is the order's primary key;
     * with 2 it is the order number. Passing the wrong one makes the same string look up a
     * different record.
     */
    static final int ORDER_DETAIL_TYPE_PRIMARY_ID = 1;// orderId是订单的主键ID
    static final int ORDER_DETAIL_TYPE_ID = 2;// orderId是订单ID

    /**
     * Source of a pre-order or order. With 1 the id or ids argument carries shopping cart ids.
     * With 2 the goods come from a direct purchase.
     */
    static final int CREATE_ORDER_TYPE_FROM_SHOP_CARD = 1;// 订单从购物车创建
    static final int CREATE_ORDER_TYPE_FROM_BUY_NOW = 2;// 订单从直接购买创建

    /**
     * Invoice kind for the createOrder family. It only matters when invoiceEnable is true.
     */
    static final int INVOICE_TYPE_PERSONAL = 1;// 个人发票
    static final int INVOICE_TYPE_COMPANY = 2; // 公司发票

    /**
     * 获取订单列表
     *
     * @param page          页码
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getOrderList(OrderStatus status, int page, ApiUiListener<List<OrderInfoBean>> onApiListener);

    /**
     * 订单详情
     *
     * @param type          type: {@value ORDER_DETAIL_TYPE_PRIMARY_ID} += orderId是订单的主键ID,
     *                      type: {@value ORDER_DETAIL_TYPE_ID} += orderId是订单ID
     * @param orderId       主键Id或订单id
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getOrderDetail(int type, String orderId, ApiUiListener<OrderDetailBean> onApiListener);

    /**
     * 订单数量
     *
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getOrderCount(ApiUiListener<List<OrderCountBean>> onApiListener);


    /**
     * 创建预订单信息
     *
     * @param type          type: {@value CREATE_ORDER_TYPE_FROM_SHOP_CARD} += 订单从购物车创建,{@param id}传入shopCartId
     *                      type: {@value CREATE_ORDER_TYPE_FROM_BUY_NOW} += 订单从直接购买创建
     * @param id            购物车id
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void createPreOrder(int type, String id, ApiUiListener<PreOrderBean> onApiListener);


    /**
     * 创建预订单信息,从购物车中创建订单
     *
     * @param shopCartIds   购物车id
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void createPreOrderFromShopCart(List<String> shopCartIds, ApiUiListener<PreOrderBean> onApiListener);

    /**
     * 创建预订单信息,从直接购买创建订单
     *
     * @param goods         商品{@link CreateOrderGoodsOption}
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void createPreOrderFromBuyNow(CreateOrderGoodsOption goods, ApiUiListener<PreOrderBean> onApiListener);

    /**
     * 生成订单
     *
     * @param type          type: {@value CREATE_ORDER_TYPE_FROM_SHOP_CARD} += 订单从购物车创建,{@param ids}传入shopCartId
     *                      type: {@value CREATE_ORDER_TYPE_FROM_BUY_NOW} += 订单从直接购买创建
     * @param addressId     收货服务Id(获取预订单信息时的收货地址Id,订单产生后,不可修改)
     * @param ids           购物车id
     * @param remark        用户备注
     * @param invoiceEnable 是否需要开发票
     * @param invoiceType   传入 {@value ISphOrderApi#INVOICE_TYPE_PERSONAL}:个人,传入 {@value ISphOrderApi#INVOICE_TYPE_COMPANY}:公司
     * @param invoiceTitle  发票标题
     * @param invoiceDesc   填入商品类型
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void createOrder(int type, String addressId, float cost, String remark, String ids, boolean invoiceEnable, int invoiceType,
                     String invoiceTitle, String invoiceDesc, ApiUiListener<CreateOrderBean> onApiListener);

    /**
     * 生成订单
     *
     * @param shopCartIds   购物车Id列表
     * @param addressId     收货服务Id(获取预订单信息时的收货地址Id,订单产生后,不可修改)
     * @param remark        用户备注
     * @param invoiceEnable 是否需要开发票
     * @param invoiceType   传入 {@value ISphOrderApi#INVOICE_TYPE_PERSONAL}:个人,传入 {@value ISphOrderApi#INVOICE_TYPE_COMPANY}:公司
     * @param invoiceTitle  发票标题
     * @param invoiceDesc   填入商品类型
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void createOrderFromShopCard(List<String> shopCartIds, float cost, String addressId, String remark, boolean invoiceEnable, int invoiceType,
                                 String invoiceTitle, String invoiceDesc, ApiUiListener<CreateOrderBean> onApiListener);

    /**
     * 生成订单
     *
     * @param goods         商品{@link CreateOrderGoodsOption}
     * @param addressId     收货服务Id(获取预订单信息时的收货地址Id,订单产生后,不可修改)
     * @param remark        用户备注
     * @param invoiceEnable 是否需要开发票
     * @param invoiceType   传入 {@value ISphOrderApi#INVOICE_TYPE_PERSONAL}:个人,传入 {@value ISphOrderApi#INVOICE_TYPE_COMPANY}:公司
     * @param invoiceTitle  发票标题
     * @param invoiceDesc   填入商品类型
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void createOrderFromBuyNow(CreateOrderGoodsOption goods, float cost, String addressId, String remark, boolean invoiceEnable, int invoiceType,
                               String invoiceTitle, String invoiceDesc, ApiUiListener<CreateOrderBean> onApiListener);

    /**
     * 订单更新收货地址
     *
     * @param orderId       订单Id
     * @param addressId     地址Id
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void updateOrderAddress(String orderId, String addressId, ApiUiListener<Void> onApiListener);

    /**
     * 订单取消
     *
     * @param orderId       订单Id
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void cancelOrder(String orderId, ApiUiListener<Void> onApiListener);

    /**
     * 确认收货
     *
     * @param orderId       订单Id
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void confirmOrder(String orderId, ApiUiListener<Void> onApiListener);

    /**
     * 提醒发货
     *
     * @param orderId       订单Id
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void remind(String orderId, ApiUiListener<Boolean> onApiListener);
}

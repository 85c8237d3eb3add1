/*
 * Maps each order status to a display label and a numeric code, with codes grouped by tens (20, 21
 * and 22 form one group).
 */
package com.dorlaren.sdk.model;

/**
 * 订单列表，订单item 的分类
 */
public enum  OrderStatus {

    ORDER_TYPE_ALL("所有订单",0),

    ORDER_TYPE_WAIT_TO_PAY("待付款",10),

    ORDER_TYPE_REC("待收货",20),
    ORDER_TYPE_WAIT_SHIP("待发货",21),
    ORDER_TYPE_SHIPPED("已发货",22),

    ORDER_TYPE_COMMENT("待评价",30),
    ORDER_TYPE_COMMENTED("已评价",31),
    ORDER_TYPE_CAN_AFTER_SALE("可申请售后",32),


    ORDER_TYPE_FINISH("已评价",40),
    ORDER_TYPE_RETURN_PART("部分退货",41),
    ORDER_TYPE_RETURN_ALL("全部退货",42),


    ORDER_TYPE_UNKNOWN("订单状态异常",-1);

    private final String name;
    private final int code;
    private OrderStatus(String s,int codes) {
        name = s;
        code = codes;
    }


    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    /**
     * Overloads the built-in name lookup with a linear scan by code; any unmatched code, for
     * example 23, gives ORDER_TYPE_UNKNOWN instead of null, and so does -1.
     */
    public static OrderStatus valueOf(int code){
        OrderStatus[] arrays = OrderStatus.values();
        for(OrderStatus item:arrays){
            if(item.getCode() == code){
                return item;
            }
        }
        return OrderStatus.ORDER_TYPE_UNKNOWN;
    }

}

/*
 * Adds no fields or behaviour; its constructor only passes its three arguments to
 * ShopCartSyncOption.
 */
package com.dorlaren.sdk.option;

/**
 * 下单的商品：专场ID、商品ID和数量，字段同 ShopCartSyncOption，以JSON数组发送。
 */
public class CreateOrderGoodsOption extends ShopCartSyncOption {

    public CreateOrderGoodsOption(String special_id, String goods_id, int goods_num) {
        super(special_id, goods_id, goods_num);
    }
}

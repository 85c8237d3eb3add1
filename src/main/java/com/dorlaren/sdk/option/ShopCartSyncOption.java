/*
 * Carries the fields for one cart sync item as strings and normalises them once in the
 * constructor; the setters store values as given.
 */
package com.dorlaren.sdk.option;

import android.text.TextUtils;

/**
 * 封装同步购物车参数
 */
public class ShopCartSyncOption {
    private String goods_num;// 购买商品数量
    private String special_id;// 特卖商品专场的id，如果非特卖（展货）商品，传0
    private String goods_id;// 商品的id
    private String order_source;

    /**
     * The count becomes text, for example 3 gives "3"; a null or empty special id becomes "0";
     * order_source is fixed at "4".
     */
    public ShopCartSyncOption(String special_id, String goods_id,
            int goods_num) {
        this.goods_num = String.valueOf(goods_num);
        this.special_id = TextUtils.isEmpty(special_id) ? "0" : special_id;
        this.goods_id = goods_id;
        this.order_source = "4";
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getSpecial_id() {
        return special_id;
    }

    /**
     * Bypasses the constructor's rule, so a null or empty value is stored as is.
     */
    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getOrder_source() {
        return order_source;
    }

    public void setOrder_source(String order_source) {
        this.order_source = order_source;
    }

}

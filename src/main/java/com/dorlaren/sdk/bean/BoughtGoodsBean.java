/*
 * Holds one item from the bought-goods list: a numeric id, plus name, image and price as strings.
 */
package com.dorlaren.sdk.bean;

/**
 * 买过的商品（member/goods/bought 的 list）
 */
public class BoughtGoodsBean {
    private int goods_id;
    private String goods_name;
    private String goods_image;
    /**
     * The price is kept as a string, as received.
     */
    private String goods_price;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }
}

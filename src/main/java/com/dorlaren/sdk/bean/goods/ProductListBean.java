/*
 * Holds one goods entry whose six fields, including both ids and both prices, are all Strings, so
 * values pass through as given and nothing here parses them. It has plain get/set pairs and no
 * Parcelable support.
 */
package com.dorlaren.sdk.bean.goods;

/**
 * 橱窗中的商品
 */
public class ProductListBean {
    /**
     * A String here, while GoodsInfoBean and ProductDetailSkuBean keep goods_id as an int;
     * converting between them needs a parse that can fail on non-numeric text.
     */
    private String goods_id;
    private String special_id;
    private String name;
    private String price;
    private String market_price;
    private String thumbnail_app;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getThumbnail_app() {
        return thumbnail_app;
    }

    public void setThumbnail_app(String thumbnail_app) {
        this.thumbnail_app = thumbnail_app;
    }
}

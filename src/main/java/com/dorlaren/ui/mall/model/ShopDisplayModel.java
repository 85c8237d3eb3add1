/*
 * Goods model for the shop-window module; the four-argument constructor fills name and prices and
 * uses the thumbnail URL both as cover and thumbnail.
 */
package com.dorlaren.ui.mall.model;

public class ShopDisplayModel extends SpecGoodsModel {
    public ShopDisplayModel(String coverUrl) {
        super(coverUrl);
    }

    public ShopDisplayModel(String title, String price, String marketPrice, String thumbImageUrl) {
        super(thumbImageUrl);
        this.goodsName = title;
        this.price = price;
        this.marketPrice = marketPrice;
        this.thumbImageUrl = thumbImageUrl;
    }
}

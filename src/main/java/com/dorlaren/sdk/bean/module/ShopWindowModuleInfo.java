/*
 * Shop-window payload that pairs one featured item with a list of ProductListBean goods.
 * ShopWindModuleData carries a single instance.
 */
package com.dorlaren.sdk.bean.module;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorlaren.sdk.bean.goods.ProductListBean;

import java.util.List;

/**
 *
 * Description 橱窗
 */
public class ShopWindowModuleInfo {

    /**
     * fastjson maps this field to the JSON key m1 instead of firstGoods when parsing and
     * serializing.
     */
    @JSONField(name = "m1")
    private ShopWindowFirstGoods firstGoods;

    /**
     * Stays null when the payload has no goods entry, so callers should check before iterating.
     */
    private List<ProductListBean> goods;

    public ShopWindowFirstGoods getFirstGoods() {
        return firstGoods;
    }

    public void setFirstGoods(ShopWindowFirstGoods firstGoods) {
        this.firstGoods = firstGoods;
    }

    public List<ProductListBean> getGoods() {
        return goods;
    }

    public void setGoods(List<ProductListBean> goods) {
        this.goods = goods;
    }
}

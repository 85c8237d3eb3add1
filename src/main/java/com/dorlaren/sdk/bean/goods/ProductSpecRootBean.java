/*
 * Groups a list of ProductDetailSkuBean and a list of ProductDetailSpecBean with plain getters and
 * setters; both stay null until set, and the getters return the stored list itself.
 */
package com.dorlaren.sdk.bean.goods;

import java.util.ArrayList;

public class ProductSpecRootBean {
    private ArrayList<ProductDetailSkuBean> sku;
    private ArrayList<ProductDetailSpecBean> spec;

    public ArrayList<ProductDetailSkuBean> getSku() {
        return sku;
    }

    public void setSku(ArrayList<ProductDetailSkuBean> sku) {
        this.sku = sku;
    }

    public ArrayList<ProductDetailSpecBean> getSpec() {
        return spec;
    }

    public void setSpec(ArrayList<ProductDetailSpecBean> spec) {
        this.spec = spec;
    }
}

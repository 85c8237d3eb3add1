/*
 * Holds one boolean saying whether the goods item is a favorite; it is false until set.
 */
package com.dorlaren.sdk.bean;

/**
 * 商品是否已收藏
 */
public class ProductFavoriteBean {
    private boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}

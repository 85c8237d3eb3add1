/*
 * Holds two title and URL pairs, one tied to goods detail keys and one to goods list keys, and
 * maps each field to a lowercase JSON key through fastjson's JSONField annotation, so the Java
 * names can differ from the keys.
 */
package com.dorlaren.sdk.bean.goods;

import com.alibaba.fastjson.annotation.JSONField;

public class GoodsShareBean {

    /**
     * The JSON key ends in tag while the field ends in Title; fastjson matches on the annotation
     * name, so changing this string, not the field name, is what changes parsing.
     */
    @JSONField(name = "goodsdetailtag")
    private String goodsDetailTitle;
    @JSONField(name = "goodsdetailurl")
    private String goodsDetailUrl;
    @JSONField(name = "goodslisttag")
    private String goodsListTitle;
    @JSONField(name = "goodslisturl")
    private String goodsListUrl;

    public String getGoodsDetailTitle() {
        return goodsDetailTitle;
    }

    public void setGoodsDetailTitle(String goodsDetailTitle) {
        this.goodsDetailTitle = goodsDetailTitle;
    }

    public String getGoodsDetailUrl() {
        return goodsDetailUrl;
    }

    public void setGoodsDetailUrl(String goodsDetailUrl) {
        this.goodsDetailUrl = goodsDetailUrl;
    }

    public String getGoodsListTitle() {
        return goodsListTitle;
    }

    public void setGoodsListTitle(String goodsListTitle) {
        this.goodsListTitle = goodsListTitle;
    }

    public String getGoodsListUrl() {
        return goodsListUrl;
    }

    public void setGoodsListUrl(String goodsListUrl) {
        this.goodsListUrl = goodsListUrl;
    }
}

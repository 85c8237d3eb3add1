/*
 * A browsing-history row stored in the UserHistory table. The ProductDetailBean constructor copies
 * the id, name, price and image; the caller must set createTime for the history order to mean
 * anything. special_id stays null unless set directly.
 */
package com.dorlaren.core.db.model;

import com.dorlaren.sdk.bean.ProductDetailBean;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 浏览记录中的一件商品（UserHistory 库），按 createTime 倒序列出
 */
@Table(name = "UserHistory")
public class GoodsDbModel {
    /**
     * The table key, distinct from goods_id. The bean constructor leaves it at 0.
     */
    @Id
    private int id;
    private String goods_id;
    private String special_id;
    private String goods_name;
    private String goods_price;
    private String url;
    /**
     * Not set by either constructor, so it stays 0 until setCreateTime is called.
     */
    private long createTime;

    public GoodsDbModel() {
    }

    /**
     * 记下看过的商品：ID、名称、价格和图片
     */
    public GoodsDbModel(ProductDetailBean data) {
        // String.valueOf turns the bean's numeric id into the string form this table stores.
        this.goods_id = String.valueOf(data.getId());
        this.goods_name = data.getName();
        this.goods_price = data.getPrice();
        this.url = data.getImage();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

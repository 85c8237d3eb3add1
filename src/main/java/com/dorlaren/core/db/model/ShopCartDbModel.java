/*
 * One row of the local cart in the ShopCart table. It holds the item's ids, name, two prices,
 * image, quantity, stock and a selection flag. There is no constructor with arguments, so every
 * column is filled through setters. Unset fields stay null, 0 or false.
 */
package com.dorlaren.core.db.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 本地购物车中的一件商品（ShopCart 库），goods_id 唯一
 */
@Table(name = "ShopCart")
public class ShopCartDbModel {
    /**
     * The table key, separate from goods_id.
     */
    @Id
    private int id;
    private String goods_id;
    private String special_id;
    private String goods_name;
    /**
     * Prices are kept as strings, in the form they were given, next to the market price.
     */
    private String goods_price;
    private String goods_market_price;
    private String url;
    /**
     * The quantity in the cart, held next to stock in the same row.
     */
    private int goods_count;
    private int stock;
    /**
     * A per-row flag stored with the item, so it survives between sessions along with the cart.
     */
    private boolean selected;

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

    public String getGoods_market_price() {
        return goods_market_price;
    }

    public void setGoods_market_price(String goods_market_price) {
        this.goods_market_price = goods_market_price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(int goods_count) {
        this.goods_count = goods_count;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

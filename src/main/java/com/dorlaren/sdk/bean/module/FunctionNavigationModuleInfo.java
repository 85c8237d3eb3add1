/*
 * Mutable holder for one function-navigation entry. It has the same eight String properties as
 * AdModuleInfo, each exposed by a setter that stores its argument and a getter that returns it.
 * Nothing is validated or defaulted, so every property is null until set.
 * FunctionNavigationModuleData holds a List of one or more of these.
 */
package com.dorlaren.sdk.bean.module;

/**
 *
 * Description 功能导航模块
 */
public class FunctionNavigationModuleInfo{

    /**
     * The fields match AdModuleInfo name for name, but the two classes share no type, so code that
     * handles both must treat them separately or copy values across.
     */
    private String name;
    private String url;
    private String url_type;
    private String image;
    private String sale_type;
    private String product_list_type;
    private String goods_id;
    private String special_id;

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl_type(String url_type) {
        this.url_type = url_type;
    }
    public String getUrl_type() {
        return url_type;
    }

    public void setSale_type(String sale_type) {
        this.sale_type = sale_type;
    }

    public String getSale_type() {
        return sale_type;
    }

    public void setProduct_list_type(String product_list_type) {
        this.product_list_type = product_list_type;
    }

    public String getProduct_list_type() {
        return product_list_type;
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

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}

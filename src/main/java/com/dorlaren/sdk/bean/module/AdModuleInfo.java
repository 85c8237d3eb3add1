/*
 * Plain mutable holder for one ad-slot entry. It has eight String properties, each with a setter
 * that stores its argument and a getter that returns it, with no validation, defaults or derived
 * values. Every property stays null until its setter runs, so callers must handle null for
 * anything the source did not fill. AdModuleData carries a List of these.
 */
package com.dorlaren.sdk.bean.module;

/**
 *
 * Description 广告位
 */
public class AdModuleInfo{

    /**
     * Accessor names keep the underscore spelling of the fields, such as getUrl_type and
     * getSale_type, so bean introspection sees property names like url_type rather than urlType.
     */
    private String name;
    private String url_type;
    private String url;
    private String image;
    /**
     * sale_type and product_list_type are free-form Strings, and nothing in this class limits
     * their values.
     */
    private String sale_type;
    private String product_list_type;  // 直播还是视频
    private String goods_id;  // 商品id
    private String special_id; // 专场id

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setUrl_type(String url_type) {
        this.url_type = url_type;
    }
    public String getUrl_type() {
        return url_type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public String getUrl() {
        return url;
    }

    public void setImage(String image) {
        this.image = image;
    }
    public String getImage() {
        return image;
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
}

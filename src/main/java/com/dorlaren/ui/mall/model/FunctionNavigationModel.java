/*
 * Plain data holder for one navigation entry: the constructor sets only title and icon, and the
 * routing fields are public and assigned separately.
 */
package com.dorlaren.ui.mall.model;

/**
 * Function:功能导航
 */

public class FunctionNavigationModel {
    public String title;
    public String iconUrl;

    /**
     * These values line up with the TYPE_ constants in UITypeRoute.
     */
    public int type;//0为原生界面,1为跳转网页,2为商品详情,3为商品专场列表
    public String specId;
    public String goodsId;
    public int specType;
    public String url;

    public FunctionNavigationModel(String title, String iconUrl) {
        this.title = title;
        this.iconUrl = iconUrl;
    }
}

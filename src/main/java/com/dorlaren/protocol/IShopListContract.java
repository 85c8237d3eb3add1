/*
 * Declares one loadData call, a SHOP_TYPE string, and the type values 1 for bought and 0 for
 * favorite.
 */
package com.dorlaren.protocol;

public interface IShopListContract {

    String SHOP_TYPE = "shop_type";
    int SHOP_TYPE_BOUGHT = 1;
    int SHOP_TYPE_FAVORITE = 0;

    void loadData();

    interface IView {


    }
}

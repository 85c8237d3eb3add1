/*
 * Declares a card goods list presenter with init and loadData. Its IView reports the sort order,
 * goods flag and spec id, and receives list, empty, error, like and cart-count updates.
 */
package com.dorlaren.protocol;

import com.android.sph.bean.GetProductListDataList;

import java.util.List;

public interface ICardListContract {

    void loadData();

    void init();

    interface IView {

         boolean isOrderByPriceDesc();

         boolean isOrderByDiscountDesc();

         int getOrderByType();

         boolean isHasGoods();

         String getSpecId();

         void onLoadDataSuccess(List<GetProductListDataList> list);

         void onLike(boolean isCollect);

         void onShopCartChange(int number);

         void onLoadDataError(String msg);

         void onLoadEmptyData();

    }

}

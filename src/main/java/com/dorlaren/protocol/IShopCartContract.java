/*
 * Declares cart loading, deletion, quantity change, checkout and the login and count queries. The
 * IView supplies its current cart goods and its host Activity. Delete results carry both a success
 * flag and the affected bean.
 */
package com.dorlaren.protocol;

import android.app.Activity;

import com.dorlaren.sdk.bean.ShopCartGoodsBean;

import java.util.ArrayList;
import java.util.List;

public interface IShopCartContract {

    void loadData();

    void delCortGoods(ShopCartGoodsBean goods);

    void updateGoodsNum(ShopCartGoodsBean goods,int num);

    int getShopCount();

    boolean getLoginStatus();

    void goShoping();

    void toPay();


    interface IView {

        void onLoadData(List<ShopCartGoodsBean> listGoods);

        void onDelCartGoods(boolean isDelSuccess, ShopCartGoodsBean bean);

        void onError(String msg);

        void onUpdateGoodsNum(ShopCartGoodsBean bean);

        void onNoData();

        void onNotLogin();

        ArrayList<ShopCartGoodsBean> getCartGoods();

        Activity getParentActivity();
    }
}

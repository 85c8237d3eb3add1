/*
 * Binds an IShopListContract view to the base presenter; loadData makes no calls, so this class
 * sends the view nothing.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;

import com.dorlaren.protocol.IShopListContract;

public class ShopListPresenter extends BasePresenter<IShopListContract.IView> implements IShopListContract {

    public ShopListPresenter(Context context, IShopListContract.IView view) {
        super(context, view);
    }

    @Override
    public void loadData() {
    }
}

/*
 * Cart sync contract: the presenter takes a list of cart items, and the view is given either the
 * total goods as a String on success or a message on failure.
 */
package com.dorlaren.core.contract;

import com.dorlaren.core.ISphPresenter;
import com.dorlaren.core.ISphView;
import com.dorlaren.sdk.bean.ShopCartGoodsBean;

import java.util.List;

public interface IMemberDataMergeContract {

	interface View extends ISphView<Presenter> {
		void onSyncShopCartSuccess(String totalGoods);
		void onSyncShopCartFailed(String message);
	}

	interface Presenter extends ISphPresenter {
		void syncShopCart(List<ShopCartGoodsBean> goodsBeanList);
	}

}

/*
 * Coupon list contract: the view receives either expired and normal lists separately or one
 * combined list, plus empty, failure and not-logged-in callbacks, and reports the type it shows.
 * The presenter adds a start overload that takes a coupon list, a per-entry isDividerData test,
 * and item clicks that carry an enabled flag.
 */
package com.dorlaren.core.contract;

import com.dorlaren.core.ISphPresenter;
import com.dorlaren.core.ISphView;
import com.dorlaren.sdk.bean.ECouponsBean;

import java.util.ArrayList;
import java.util.List;

public interface IECouponContract {

	interface View extends ISphView<Presenter>{

		void onLoadExpireList(ArrayList<ECouponsBean> expireList);

		void onLoadNormalList(ArrayList<ECouponsBean> normalList);

		void onLoadDataSuccess(List<ECouponsBean> data);

		void onLoadDataFailed(String message);
		void onEmptyData();
		void onNotLogin();
		String getType();

	}
	interface Presenter extends ISphPresenter {
		void start(List<ECouponsBean> couponsList);
		boolean isDividerData(ECouponsBean bean);
		void onItemClick(ECouponsBean couponsBean,boolean enable);
	}
}

/*
 * Order confirmation contract: the presenter starts from either a list of goods ids or a
 * CreateOrderGoodsOption, and the view receives address, coupons, bonus, goods, promotions and
 * prices, each section with an empty callback where one is declared. For address, coupons and
 * bonus, the presenter has a click method and a handle method for the chosen result, and the view
 * has a matching click callback that receives the current data.
 */
package com.dorlaren.core.contract;

import com.dorlaren.core.ISphPresenter;
import com.dorlaren.core.ISphView;
import com.dorlaren.sdk.bean.CreateOrderBean;
import com.dorlaren.sdk.bean.ECouponsBean;
import com.dorlaren.sdk.bean.MemberAddressBean;
import com.dorlaren.sdk.bean.OrderGoodsBean;
import com.dorlaren.sdk.bean.PmtInfo;
import com.dorlaren.sdk.option.CreateOrderGoodsOption;

import java.util.List;

public interface IOrderConfirmContract {

	interface View extends ISphView<Presenter> {

		void onLoadDataFailed(String message);

		void onEmptyAddress();
		void onLoadAddress(MemberAddressBean addressBean);
		void onAddressClick(MemberAddressBean addressBean);

		void onEmptyCoupon();
		void onLoadCoupon(List<ECouponsBean> couponsBeen);
		void onCouponClick(List<ECouponsBean> couponsBeen);

		void onEmptyBonus();
		void onLoadBonus(List<ECouponsBean> bonusBeen);
		void onBonusClick(List<ECouponsBean> bonusBeen);

		void onLoadGoods(List<OrderGoodsBean> goodsBeen);
		/**
		 * Prices are passed as float, so fractional amounts are subject to binary rounding.
		 */
		void onLoadGoodsPrice(float price);

		void onEmptyPmtList();
		void onLoadCouponPrice(float price);
		void onLoadBonusPrice(float price);
		void onLoadPmtList(List<PmtInfo> pmtInfoList);

		void onLoadOrderPrice(float price);

		void onCreateOrderSuccess(CreateOrderBean orderInfo);
		void onCreateOrderFailed(String message);


		/**
		 * Invoice and note fields are read from the view, because create() takes no arguments.
		 */
		boolean isInvoice();
		int getInvoiceType();
		String getInvoiceText();
		String getOrderDesc();
	}

	interface Presenter extends ISphPresenter {
		void start(List<String> goodsIds);
		/**
		 * These overloads sit beside the inherited no-argument start(), and the one called decides
		 * how the goods are supplied.
		 */
		void start(CreateOrderGoodsOption createOrderOption);

		void handleAddressResult(MemberAddressBean addressBean);
		void handleCouponsResult(List<ECouponsBean> coupons);
		void handleBonusResult(List<ECouponsBean> bonusList);
		void addressClick();
		void couponClick();
		void bonusClick();

		void create();
	}
}

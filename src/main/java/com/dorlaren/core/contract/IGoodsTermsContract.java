/*
 * Goods category contract: the view gets the full list as GoodsTermBeanData and the hot list as
 * GoodsTermInfo, each with its own empty callback, plus one failure callback. The presenter adds
 * nothing beyond start().
 */
package com.dorlaren.core.contract;

import com.dorlaren.core.ISphPresenter;
import com.dorlaren.core.ISphView;
import com.dorlaren.sdk.bean.GoodsTermInfo;
import com.dorlaren.sdk.bean.root.GoodsTermBeanData;

import java.util.List;

public interface IGoodsTermsContract {

	interface View extends ISphView<Presenter> {
		void onLoadAllData(List<GoodsTermBeanData> data);
		void onLoadAllDataEmpty();
		void onLoadHotData(List<GoodsTermInfo> data);
		void onLoadHotDataEmpty();

		void onLoadDataFailed(String message);
	}

	interface Presenter extends ISphPresenter {
	}

}

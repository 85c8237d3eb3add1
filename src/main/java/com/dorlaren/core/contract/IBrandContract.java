/*
 * Brand list contract: the view gets separate success and empty callbacks for the full list, its
 * further pages and the hot list, plus one failure callback that carries a message. The presenter
 * adds only loadMoreData() to start().
 */
package com.dorlaren.core.contract;

import com.dorlaren.core.ISphPresenter;
import com.dorlaren.core.ISphView;
import com.dorlaren.sdk.bean.BrandInfo;

import java.util.List;

public interface IBrandContract {

	interface View extends ISphView<Presenter> {
		void onLoadAllData(List<BrandInfo> data);
		void onLoadAllDataEmpty();
		void onLoadMoreAllData(List<BrandInfo> data);
		void onLoadMoreAllDataEmpty();
		void onLoadHotData(List<BrandInfo> data);
		void onLoadHotDataEmpty();

		void onLoadDataFailed(String message);
	}

	interface Presenter extends ISphPresenter {
		void loadMoreData();
	}

}

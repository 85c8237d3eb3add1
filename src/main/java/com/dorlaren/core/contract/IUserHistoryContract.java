/*
 * History contract over GoodsDbModel records: the view gets the records or an empty callback, and
 * the presenter can delete one entry by id or clear them all.
 */
package com.dorlaren.core.contract;

import com.dorlaren.core.ISphPresenter;
import com.dorlaren.core.ISphView;
import com.dorlaren.core.db.model.GoodsDbModel;

import java.util.List;

public interface IUserHistoryContract {

	interface View extends ISphView<Presenter> {

		void onLoadData(List<GoodsDbModel> data);

		void onLoadEmptyData();

	}

	interface Presenter extends ISphPresenter {

		void delete(String id);

		void clear();

	}

}

/*
 * Topic search contract: the presenter's search(searchKey) pairs with the view's onLoadSearchData.
 */
package com.dorlaren.core.contract;

import com.dorlaren.core.ISphPresenter;
import com.dorlaren.core.ISphView;
import com.dorlaren.sdk.bean.sns.SnsTopicBean;

import java.util.List;

public interface ISnsTermSearchContract {
	/**
	 * Interface fields are implicitly public static final, so any implementer or caller can use
	 * these shared strings.
	 */
	String CUSTOMER_TOPIC_TAG = "CUSTOMER_TOPIC";
	String CUSTOMER_IS_TAG = "CUSTOMER_IS_TAG";

	interface View extends ISphView<Presenter> {
		void onLoadSearchData(List<SnsTopicBean> data);


	}

	interface Presenter extends ISphPresenter {
		void search(String searchKey);
	}

}

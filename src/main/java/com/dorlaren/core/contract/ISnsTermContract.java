/*
 * Extends the topic search contract with paged topics and tags: the view receives topic pages with
 * a refresh flag, an empty-page callback, tag lists with their own empty callback, and failures.
 * The presenter adds loadMoreTopicData() to the inherited search().
 */
package com.dorlaren.core.contract;

import com.dorlaren.sdk.bean.sns.SnsTagBean;
import com.dorlaren.sdk.bean.sns.SnsTopicBean;

import java.util.List;

public interface ISnsTermContract {

	interface View extends ISnsTermSearchContract.View {
		void onLoadTopicData(List<SnsTopicBean> data, boolean refresh);
		void onLoadMoreTopicEmpty();

		@Override
		void onLoadSearchData(List<SnsTopicBean> data);

		void onLoadTagData(List<SnsTagBean> data);
		void onLoadTagEmpty();

		void onLoadDataFailed(String message);
	}

	interface Presenter extends ISnsTermSearchContract.Presenter {
		void loadMoreTopicData();
	}

}

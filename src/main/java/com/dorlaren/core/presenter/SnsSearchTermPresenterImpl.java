/*
 * Searches topics for a keyword and turns the reply into one list for the view: an entry for the
 * keyword itself first, then each matching tag recast as a topic, then the matching topics.
 */
package com.dorlaren.core.presenter;

import android.content.Context;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.core.contract.ISnsTermSearchContract;
import com.dorlaren.sdk.api.ISphSnsApi;
import com.dorlaren.sdk.bean.root.SnsTopicTagRootBean;
import com.dorlaren.sdk.bean.sns.SnsTagBean;
import com.dorlaren.sdk.bean.sns.SnsTopicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:搜索话题presenter
 */

public class SnsSearchTermPresenterImpl extends BasePresenter<ISnsTermSearchContract.View> implements ISnsTermSearchContract.Presenter {

    private ISphSnsApi mSnsApi;

    public SnsSearchTermPresenterImpl(Context context,
                                      ISnsTermSearchContract.View view) {
        super(context, view);
        mSnsApi = mApiFactory.getSnsApi();
    }

    @Override
    public void search(final String keyWord) {
        mSnsApi.searchTopic(keyWord, new ApiUiListener<SnsTopicTagRootBean>() {
            @Override
            public void onSphFailed(ApiException e, String errorMsg) {
                // A failed request is treated as an empty reply, so the view still receives a list
                // holding at least the keyword entry.
                onSphApiSuccess(new SnsTopicTagRootBean());
            }

            @Override
            public void onSphApiSuccess(SnsTopicTagRootBean data) {
                List<SnsTopicBean> result = new ArrayList<>();
                // The keyword entry always comes first, with id 0 and intro CUSTOMER_TOPIC, while
                // tags carry intro CUSTOMER_IS_TAG; for example, 2 tags and 3 topics give 6
                // entries.
                SnsTopicBean m = new SnsTopicBean();
                m.setId("0");
                m.setName(keyWord);
                m.setIntro("CUSTOMER_TOPIC");
                result.add(0,m);
                if (!isEmpty(data.getTag())) {
                    for (SnsTagBean tag : data.getTag()) {
                        SnsTopicBean topicBean = new SnsTopicBean();
                        topicBean.setIntro("CUSTOMER_IS_TAG");
                        topicBean.setName(tag.getTag_name_cn());
                        topicBean.setId(tag.getId());
                        result.add(topicBean);
                    }
                }
                if(!isEmpty(data.getTopic())) {
                    result.addAll(data.getTopic());
                }
                mView.onLoadSearchData(result);
            }
        });
    }

    /**
     * Nothing loads on start; data arrives only through search().
     */
    @Override
    public void start() {

    }
}

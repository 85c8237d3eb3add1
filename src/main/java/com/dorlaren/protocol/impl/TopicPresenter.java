/*
 * Loads topic lists through the search API, either the default list or the results of a text
 * query, and hands each list to the view's loadTopic. Both requests share the one search API
 * instance made in the constructor, and the view receives nothing from this class when a request
 * fails.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;

import com.android.sph.bean.TopicData;
import com.dorlaren.protocol.ITopicContract;
import com.dorlaren.sdk.ISphSearchApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphApiFactory;
import com.dorlaren.sdk.SphUiListener;

import java.util.List;

public class TopicPresenter extends BasePresenter<ITopicContract.IView> implements ITopicContract {

    ISphSearchApi mSearh;
    public TopicPresenter(Context context, IView view) {
        super(context, view);
        mSearh = SphApiFactory.getInstance(context).getSearchApi();
    }

    @Override
    public void getTopicData() {
        // Requested with all three numeric arguments set to zero; the failure callback is empty,
        // so errors leave the view as it is.
        mSearh.getTopicList(0,0,0, new SphUiListener<List<TopicData>>() {
            @Override
            public void onSphFailed(SphApiException ex, String msg) {

            }

            @Override
            public void onSphApiSuccess(List<TopicData> data) {
                mView.loadTopic(data);
            }
        });
    }

    @Override
    public void addTopic(String topic) {

    }

    @Override
    public void searchTopic(String query) {
        // Query results replace the view's topics through the same loadTopic call as the default
        // list.
        mSearh.searchTopics(query, new SphUiListener<List<TopicData>>() {
            @Override
            public void onSphFailed(SphApiException ex, String msg) {

            }

            @Override
            public void onSphApiSuccess(List<TopicData> data) {
                mView.loadTopic(data);
            }
        });
    }
}

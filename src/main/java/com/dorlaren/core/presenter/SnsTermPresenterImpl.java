/*
 * Adds a topic home page to the inherited keyword search. start() loads page 1 of tags and topics,
 * and loadMoreTopicData() fetches later topic pages through the shared mTopicPage counter.
 */
package com.dorlaren.core.presenter;

import android.content.Context;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.core.contract.ISnsTermContract;
import com.dorlaren.sdk.api.ISphSnsApi;
import com.dorlaren.sdk.bean.root.SnsTopicTagRootBean;

/**
 * 描述:话题主页Presenter
 */

public class SnsTermPresenterImpl extends SnsSearchTermPresenterImpl implements ISnsTermContract.Presenter {

    /**
     * Its own reference to the sns API, fetched from the same factory as the parent's private one.
     */
    private ISphSnsApi mSnsApi;
    /**
     * The same view object passed to super, kept under the home page type so its extra callbacks
     * can be called.
     */
    private ISnsTermContract.View mTermView;
    /**
     * Number of the next topic page that loadMoreTopicData will request.
     */
    private int mTopicPage = 1;

    public SnsTermPresenterImpl(Context context, ISnsTermContract.View view) {
        super(context, view);
        mTermView = view;
        mSnsApi = mApiFactory.getSnsApi();
    }

    @Override
    public void loadMoreTopicData() {
        mSnsApi.getTopicTagList(mTopicPage, new ApiUiListener<SnsTopicTagRootBean>() {
            @Override
            public void onSphFailed(ApiException e, String errorMsg) {
                mTermView.onLoadDataFailed(errorMsg);
            }

            @Override
            public void onSphApiSuccess(SnsTopicTagRootBean data) {
                if (isEmpty(data.getTopic())){
                    mTermView.onLoadMoreTopicEmpty();
                }else{
                    mTermView.onLoadTopicData(data.getTopic(),true);
                    // The counter advances only on a non-empty page, so an empty or failed page is
                    // requested again under the same number; after start() sets 2, two successful
                    // loads leave it at 4.
                    mTopicPage++;
                }
            }
        });
    }

    @Override
    public void start() {
        // This always reloads page 1. Tags and topics are shown independently, and the
        // counter is reset so it points at page 2 after topics come back.
        mTopicPage = 1;
        mSnsApi.getTopicTagList(1, new ApiUiListener<SnsTopicTagRootBean>() {
            @Override
            public void onSphFailed(ApiException e, String errorMsg) {
                mTermView.onLoadDataFailed(errorMsg);
            }

            @Override
            public void onSphApiSuccess(SnsTopicTagRootBean data) {
                // Tags come only from this first-page load; loadMoreTopicData ignores them.
                if(isEmpty(data.getTag())){
                    mTermView.onLoadTagEmpty();
                }else{
                    mTermView.onLoadTagData(data.getTag());
                }
                if(isEmpty(data.getTopic())){
                    mTermView.onLoadMoreTopicEmpty();
                }else{
                    mTermView.onLoadTopicData(data.getTopic(),false);
                    // If page 1 has no topics the counter stays at 1, so the next
                    // loadMoreTopicData asks for page 1 again.
                    mTopicPage = 2;
                }
            }
        });
    }
}

/*
 * Presenter for a followed-shares list: each request reads its filters (category, topic, best
 * flag, type, keyword) from the view, converts the returned beans through ModuleDataConverter and
 * delivers them as a first load or an appended page. mPage is shared by loadData and loadMore and
 * moves forward only after a non-empty result. Opening a detail, liking and following are passed
 * straight to the H5 jumper or the sns API.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;

import com.android.sph.R;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.module.ModuleDataConverter;
import com.dorlaren.protocol.ITopshowContract;
import com.dorlaren.sdk.api.ISphSnsApi;
import com.dorlaren.sdk.bean.SearchShareBean;
import com.dorlaren.sdk.bean.TopShowData;

import java.util.List;

/**
 * 关注的Presenter
 */
public class FollowListPresenter extends BasePresenter<ITopshowContract.IView> implements ITopshowContract {

    /**
     * Page of the latest request; after a non-empty reply it points at the next page to fetch.
     */
    private int mPage = 1;
    private ISphSnsApi mSnsApi;

    public FollowListPresenter(Context mContext, ITopshowContract.IView mView) {
        super(mContext, mView);
        mSnsApi = getApiFactory().getSnsApi();
    }

    private void loadData(int page) {
        mPage = page;
        mSnsApi.searchShare(mView.getCategoryId(), mView.getTopcId(), mView.getIsBest(), mView.getType(), mView.getKeyWord(), mPage, new ApiUiListener<List<SearchShareBean>>() {

            @Override
            public void onSphFailed(ApiException e, String errorMsg) {
                mView.onEmptyData(errorMsg);
            }

            @Override
            public void onSphApiSuccess(List<SearchShareBean> data) {
                List<TopShowData> result = ModuleDataConverter.toFollowData(data);
                if (data != null && data.size() > 0) {
                    if (mPage <= 1) {
                        mView.onLoadData(result);
                    } else {
                        mView.onLoadMore(result);
                    }
                    // Example: loadData() asks for page 1 and success moves mPage to 2, so
                    // loadMore asks for page 2; an empty reply leaves mPage unchanged, so the next
                    // loadMore repeats that page.
                    mPage++;
                } else {
                    // An empty first page shows a fixed message and an empty later page passes
                    // null; request failures also land in onEmptyData, carrying the server
                    // message.
                    mView.onEmptyData((mPage <= 1) ? "没有数据哦" : null);
                }
            }
        });
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        loadData(1);
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {
        loadData(mPage);
    }

    @Override
    public void goToH5Detail(String topShowId) {
        // The detail URL is the string resource with the share id appended directly.
        SphActivityManager.jumpToH5Web(mContext, "topShow", mContext.getString(R.string.url_discover_home_video_detail) + topShowId);
    }

    @Override
    public void like(String specialId, String shareId, ApiUiListener<Boolean> uiListener) {
        mSnsApi.like(specialId, shareId, uiListener);
    }

    @Override
    public void follow(String userId, boolean isFollow, ApiUiListener<Boolean> uiListener) {
        mSnsApi.follow(userId, isFollow, uiListener);
    }
}

/*
 * Loads the user's liked share videos page by page through the inherited member API, turns each
 * raw item into a FavoriteViewInfo holding id, title and cover URL, and hands the page to the view
 * as a first load or a load-more depending on the inherited current-page field. Raw items from
 * every loaded page are kept in mData so a click position maps back to its jump URL, which opens
 * in an H5 page. unLike reports the delete result to the view together with the id and position it
 * was given.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;
import android.text.TextUtils;

import com.android.sph.bean.SnsLikeInfo;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.model.FavoriteViewInfo;
import com.dorlaren.protocol.IFavoriteContract;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的晒视频
 */
public class FavoriteSnsImpl extends FavoriteGoodsImpl {

    /**
     * Holds the raw items of all pages loaded so far, so onItemClick indexes into the whole list.
     */
    private List<SnsLikeInfo> mData;

    public FavoriteSnsImpl(Context mContext, IFavoriteContract.IView mView) {
        super(mContext, mView);
    }

    /**
     * 加载网络数据
     *
     * @param mPage 当前页码
     */
    @Override
    public void loadData(int mPage) {
        // The page argument goes into the request, but the success branch tests the inherited
        // mCurrentPage, so both are expected to name the same page.
        mMemberApi.getSnsLike(getUserId(), getAccessKey(), mPage, new SphUiListener<List<SnsLikeInfo>>() {
            @Override
            public void onSphFailed(SphApiException e, String errorMsg) {
                handleSphFailed(e, errorMsg);
            }

            @Override
            public void onSphApiSuccess(List<SnsLikeInfo> data) {
                // Null data counts as size 0, so a null and an empty list both go to
                // handleEmptyData; a true result returns before mData or the view is touched.
                int size = 0;
                if (data != null) size = data.size();
                if (handleEmptyData(size))
                    return;
                // Later pages append to the kept list and the first page replaces it: page 1 with
                // 10 items then page 2 with 10 leaves 20, and position 15 is the sixth item of
                // page 2.
                if (mCurrentPage > 1 && mData != null) {
                    mData.addAll(data);
                } else {
                    mData = data;
                }
                // Only this page's items are converted, since the load-more callback receives just
                // the new rows.
                List<FavoriteViewInfo> result = new ArrayList<FavoriteViewInfo>();
                for (SnsLikeInfo info : data) {
                    FavoriteViewInfo viewInfo = new FavoriteViewInfo();
                    viewInfo.id = info.getShare_id();
                    viewInfo.title = info.getShare_title();
                    viewInfo.thumbUrl = info.getCover_url();
                    result.add(viewInfo);
                }
                if (mCurrentPage > 1) {
                    mView.onLoadMoreDataSuccess(result);
                } else {
                    mView.onLoadDataSuccess(result);
                }
            }
        });
    }


    /**
     * 取消收藏
     *
     * @param id       分享id
     * @param position 所在列表位置
     */
    @Override
    public void unLike(final String id, final int position) {
        mMemberApi.deleteSnsLike(getUserId(), getAccessKey(), id, new SphUiListener<Boolean>() {
            @Override
            public void onSphFailed(SphApiException e, String errorMsg) {
                mView.onUnLikeError(errorMsg, id, position);
            }

            @Override
            public void onSphApiSuccess(Boolean data) {
                mView.onUnlikeSuccess(id, position);
            }
        });
    }

    /**
     * 单击事件，跳转到详情H5
     */
    @Override
    public void onItemClick(int position) {
        // Clicks before any page has loaded do nothing; position must lie within the items loaded
        // so far, and an item without a jump URL opens nothing.
        if (mData != null) {
            String url = mData.get(position).getJump_url();
            if (!TextUtils.isEmpty(url)) {
                SphActivityManager.jumpToH5Web(mContext, "FavoriteSNSg", url);
            }
        }
    }

}

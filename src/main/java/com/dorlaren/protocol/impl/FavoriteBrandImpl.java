/*
 * Favorite-brand variant of the favorites presenter. It reuses FavoriteGoodsImpl's page counter,
 * failure handling and empty handling. It swaps the request, the data kept for clicks and the
 * unlike call for brand versions.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;

import com.android.sph.bean.AddProductListData;
import com.android.sph.bean.GetBrandListData;
import com.android.sph.bean.GetBrandListDataList;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.model.FavoriteViewInfo;
import com.dorlaren.protocol.IFavoriteContract;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;

import java.util.ArrayList;
import java.util.List;

public class FavoriteBrandImpl extends FavoriteGoodsImpl {
    /**
     * Brand pages loaded so far, kept separately from the parent's goods data, which this class
     * never fills.
     */
    private GetBrandListData mData;

    public FavoriteBrandImpl(Context context, IFavoriteContract.IView view) {
        super(context, view);
    }

    @Override
    public void loadData(int page) {
        // The page comes from the parent's loadData or loadMoreData. getUserId may start login
        // when no id is stored.
        mMemberApi.getBrandLikeList(getUserId(), getAccessKey(), page, new SphUiListener<GetBrandListData>() {
            @Override
            public void onSphFailed(SphApiException ex, String msg) {
                // Delegates so that a failed page moves the shared counter back, as for goods.
                handleSphFailed(ex, msg);
            }

            @Override
            public void onSphApiSuccess(GetBrandListData data) {
                // handleEmptyData reports empty pages. A non-empty page is kept for clicks; page 1
                // replaces the list and later pages append, as FavoriteGoodsImpl does.
                if (!handleEmptyData(data.getList() == null ? 0 : data.getList().size())) {
                    if (mCurrentPage > 1 && mData != null && mData.getList() != null) {
                        mData.getList().addAll(data.getList());
                    } else {
                        mData = data;
                    }
                    List<FavoriteViewInfo> result = new ArrayList<>();
                    for (GetBrandListDataList item : data.getList()) {
                        FavoriteViewInfo m = new FavoriteViewInfo();
                        // Brand entries set id, title and logo only; no price is filled in.
                        m.id = item.getBrand_id();
                        m.title = item.getBrand_name();
                        m.thumbUrl = item.getBrand_logo();
                        result.add(m);
                    }
                    if (mCurrentPage > 1) {
                        mView.onLoadMoreDataSuccess(result);
                    } else {
                        mView.onLoadDataSuccess(result);
                    }
                }
            }
        });
    }


    @Override
    public void unLike(String id, int position) {
        // Both success and failure return the id and position so the view can match the row.
        mMemberApi.unlikeBrand(getUserId(), getAccessKey(), id, new SphUiListener<AddProductListData>() {
            @Override
            public void onSphFailed(SphApiException ex, String msg) {
                mView.onUnLikeError(msg, id, position);
            }

            @Override
            public void onSphApiSuccess(AddProductListData data) {
                mView.onUnlikeSuccess(id, position);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes into all pages appended in order, so it lines up with the list the
        // view built from the same callbacks.
        if (mData != null) {
            GetBrandListDataList m = mData.getList().get(position);
            SphActivityManager.jumpToBrandList(mContext, m.getBrand_id(), m.getBrand_name(), m.getBrand_logo());
        }
    }
}

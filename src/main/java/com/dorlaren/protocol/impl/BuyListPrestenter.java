/*
 * Presenter for the bought-goods list. It pages through purchases from the member API and converts
 * each one to a FavoriteViewInfo, then reports a first page, further pages or empty and error
 * states to the favorites view. The page counter shared by loadData and loadMoreData decides which
 * callback is used.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.model.FavoriteViewInfo;
import com.dorlaren.protocol.IFavoriteContract;
import com.dorlaren.sdk.api.ISphMemberApi;
import com.dorlaren.sdk.bean.BoughtGoodsBean;
import com.dorlaren.sdk.bean.BoughtGoodsPageBean;

import java.util.ArrayList;
import java.util.List;

public class BuyListPrestenter extends BasePresenter<IFavoriteContract.IView> implements IFavoriteContract {

    private ISphMemberApi mMemberApi;
    /**
     * One-based page to request next. It advances only after a page with data arrives.
     */
    private int mPage = 1;
    private int mPageNum = 10;

    public BuyListPrestenter(Context context, IView view) {
        super(context, view);
        mMemberApi = getApiFactory().getMemberApi();
    }

    @Override
    public void loadData() {
        // Resets to the first page so the result replaces the list.
        mPage = 1;
        loadPageData();
    }

    @Override
    public void loadMoreData() {
        // Requests whatever page the last success advanced to. For example, loadData asks for 1,
        // success sets 2, and loadMoreData then asks for 2.
        loadPageData();
    }

    /**
     * Removing and clicking items do nothing for bought goods.
     */
    @Override
    public void unLike(String id, int position) {

    }

    @Override
    public void onItemClick(int position) {

    }

    private void loadPageData() {
        mMemberApi.getBoughtGoods(mPage, mPageNum, new ApiUiListener<BoughtGoodsPageBean>() {
            @Override
            public void onSphFailed(ApiException ex, String msg) {
                // An empty-data error counts as an empty result: first-page empty when mPage is 1,
                // no-more when it is above 1. Any other error passes its message to the view.
                if (ex.getErrorCode() == ApiErrorCode.ERROR_EMPTY_DATA) {
                    if (mPage > 1) {
                        mView.onLoadMoreEmpty();
                    } else {
                        mView.onLoadDataEmpty();
                    }
                } else {
                    mView.onLoadDataError(msg);
                }
            }

            @Override
            public void onSphApiSuccess(BoughtGoodsPageBean data) {
                if (data != null) {
                    List<FavoriteViewInfo> litDatas = new ArrayList<>();
                    // Each purchase becomes one FavoriteViewInfo. The numeric goods id is turned
                    // into a String to match the view model.
                    for (BoughtGoodsBean item : data.getList()) {
                        FavoriteViewInfo info = new FavoriteViewInfo();
                        info.price = item.getGoods_price();
                        info.thumbUrl = item.getGoods_image();
                        info.title = item.getGoods_name();
                        info.id = String.valueOf(item.getGoods_id());
                        litDatas.add(info);
                    }

                    if (mPage > 1) {
                        mView.onLoadMoreDataSuccess(litDatas);
                    } else {
                        mView.onLoadDataSuccess(litDatas);
                    }
                    // Advanced only here, so a failure or empty result leaves mPage as it was and
                    // the same page is asked for again.
                    mPage++;
                } else {
                    // A null body is treated like the empty-data error above.
                    if (mPage > 1) {
                        mView.onLoadMoreEmpty();
                    } else {
                        mView.onLoadDataEmpty();
                    }
                }
            }
        });
    }
}

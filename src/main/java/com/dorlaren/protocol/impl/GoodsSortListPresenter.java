/*
 * Loads a paged goods list from one of four sources (category, brand, search keyword or special
 * topic) chosen by the view's sort type, with stock filter, sort direction and sort property taken
 * from the view. Results reach the shared mSphUiListener, which advances mCurrentPage after each
 * non-empty page and picks the first-load or load-more callback. loadData resets the page to 1
 * before loading; loadMore continues from the current page. Brand lists also query whether the
 * user likes the brand, and special lists first hand the special's own data to the view.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;
import android.text.TextUtils;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.protocol.IGoodsSortListContract;
import com.dorlaren.sdk.IMemberApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;
import com.dorlaren.sdk.api.ISphProductApi;
import com.dorlaren.sdk.api.ISphSpecialApi;
import com.dorlaren.sdk.bean.SpecialGoodsInfoBean;
import com.dorlaren.sdk.bean.goods.GoodsInfoBean;
import com.dorlaren.sdk.model.GoodsSortMethod;
import com.dorlaren.sdk.option.GoodsListOptions;

import java.util.List;

/**
 * 商品排序列表中Presenter
 */
public class GoodsSortListPresenter extends BasePresenter<IGoodsSortListContract.IView> implements IGoodsSortListContract {
    /**
     * Page to request next; mSphUiListener increments it only after a non-empty page.
     */
    private int mCurrentPage = 1;
    private ApiUiListener<List<GoodsInfoBean>> mSphUiListener = new ApiUiListener<List<GoodsInfoBean>>() {
        @Override
        public void onSphFailed(ApiException e, String errorMsg) {
            // An empty-data error code is handled exactly like an empty success, so reaching the
            // end of a list past page 1 is not shown as an error.
            if (e.getErrorCode() == ApiErrorCode.ERROR_EMPTY_DATA) {
                onEmptyData();
            } else {
                mView.onError(errorMsg);
            }
        }

        @Override
        public void onSphApiSuccess(List<GoodsInfoBean> data) {
            if (data != null && data.size() > 0) {
                if (mCurrentPage > 1) {
                    mView.onLoadMore(data);
                } else {
                    mView.onLoadData(data);
                }
                mCurrentPage++;
            } else {
                onEmptyData();
            }

        }

        private void onEmptyData() {
            // On page 1 an empty result is shown as an error with a fixed message; past page 1 the
            // view is only told loading has finished.
            if (mCurrentPage <= 1) {
                mView.onError("没有更多咯");
            } else {
                mView.onLoadMoreFinish();
            }
        }
    };

    private final ISphSpecialApi mSpecialApi;
    private final ISphProductApi mProductApi;
    private IMemberApi mMemberApi;//收藏品牌

    public GoodsSortListPresenter(Context context, IGoodsSortListContract.IView view) {
        super(context, view);
        mSpecialApi = getApiFactory().getSpecialApi();
        mProductApi = getApiFactory().getProductApi();
        mMemberApi = getSphApiFactory().getMemberApi();
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        mCurrentPage = 1;
        loadMore();
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {
        GoodsListOptions options = new GoodsListOptions();
        options.setPage(mCurrentPage);
        // Stock filtering is on only when the status is exactly "1"; the direction is ascending
        // only for exactly "asc", so null or any other value sorts descending.
        options.setHasStock(TextUtils.equals(mView.getGoodsStatus(), "1"));
        options.setGoodsSortMethod(TextUtils.equals("asc", mView.getSortValue()) ? GoodsSortMethod.ASC : GoodsSortMethod.DESC);
        // "price" sorts by price and any other non-empty column sorts by discount; an empty column
        // leaves the property unset.
        if (!TextUtils.isEmpty(mView.getSortCulomn())) {
            if (TextUtils.equals(mView.getSortCulomn(), "price")) {
                options.setProperty("price");
            } else {
                options.setProperty("discount");
            }
        }
        // A sort type that matches none of the cases sends no request.
        switch (mView.getSortType()) {
            case SORTTYPE_CLASS: { // 分类
                options.setTermId(mView.getSortKey());
                mProductApi.getGoodsTermList(options, mSphUiListener);
                break;
            }
            case SORTTYPE_BRAND: { // 品牌
                options.setBrandId(mView.getSortKey());
                // The like-status query runs alongside the goods request, on every brand page
                // including load-more pages.
                loadBrandLikeStatus(options.getBrandId());
                mProductApi.getBrandGoodList(options, mSphUiListener);
                break;
            }

            case SORTTYPE_SEARCH: { // 关键字
                options.setKeyword(mView.getSortKey());
                mProductApi.getSearchGoodsList(options, mSphUiListener);
                break;
            }
            case SORTTYPE_SPECIAL: { // 专题
                options.setSpecialId(mView.getSortKey());
                mSpecialApi.getSpecialGoodsList(options, new ApiUiListener<SpecialGoodsInfoBean>() {
                    @Override
                    public void onSphFailed(ApiException e, String errorMsg) {
                        mSphUiListener.onSphFailed(e, errorMsg);
                    }

                    @Override
                    public void onSphApiSuccess(SpecialGoodsInfoBean data) {
                        mView.onLoadSpecialData(data);
                        // The special's data reaches the view before its goods list goes through
                        // the shared page logic.
                        mSphUiListener.onSphApiSuccess(data.getGoods_list());
                    }
                });
                break;
            }
        }
    }

    /**
     * 加载品牌是否收藏
     */
    private void loadBrandLikeStatus(String brandId) {
        // The check is skipped unless getUserIdNoJump returns a non-empty id; the request itself
        // then uses getUserId, and a failure is reported as not liked.
        if (!TextUtils.isEmpty(getUserIdNoJump())) {
            mMemberApi.isLikeBrand(getUserId(), getAccessKey(), brandId, new SphUiListener<Boolean>() {
                @Override
                public void onSphFailed(SphApiException e, String errorMsg) {
                    mView.onLike(false);
                }

                @Override
                public void onSphApiSuccess(Boolean data) {
                    mView.onLike(data);
                }
            });
        }
    }

}

/*
 * Loads a product's comments page by page. The presenter is its own API listener, so the mPage
 * counter decides whether each response goes to the first-page or the load-more callbacks. start
 * resets the counter to 1, and only a non-empty success advances it.
 */
package com.dorlaren.core.presenter.goods;

import android.content.Context;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.core.contract.goods.IGoodsCommentContract;
import com.dorlaren.core.presenter.BasePresenter;
import com.dorlaren.sdk.api.ISphEvaluateApi;
import com.dorlaren.sdk.bean.goods.GoodsCommentBean;

import java.util.List;

public class GoodsCommentPresenterImpl extends BasePresenter<IGoodsCommentContract.View>
        implements IGoodsCommentContract.Presenter, ApiUiListener<List<GoodsCommentBean>> {
    private ISphEvaluateApi mEvaluateApi;
    /**
     * The next page to request; it stays the same after an empty or failed load, so a retry asks
     * for the same page again.
     */
    private int mPage;

    public GoodsCommentPresenterImpl(Context context, IGoodsCommentContract.View view) {
        super(context, view);
        mEvaluateApi = mApiFactory.getEvaluateApi();
    }

    @Override
    public void loadMore() {
        loadData();
    }

    @Override
    public void start() {
        mPage = 1;
        loadData();
    }

    private void loadData() {
        mEvaluateApi.getEvaluateList(mView.getGoodsCommentId(), mPage, null, this);
    }

    @Override
    public void onSphFailed(ApiException e, String msg) {
        // An empty-data error is handled like an empty list rather than as a failure.
        if (e.getErrorCode() == ApiErrorCode.ERROR_EMPTY_DATA) {
            onEmptyData();
        } else {
            // The flag is true when the failure came from a load-more request.
            mView.onLoadDataFailed(mPage > 1, msg);
        }
    }

    private void onEmptyData() {
        if (mPage <= 1) {
            mView.onEmptyData();
        } else {
            mView.onLoadMoreEmpty();
        }
    }

    @Override
    public void onSphApiSuccess(List<GoodsCommentBean> goodsCommentBeen) {
        if (isEmpty(goodsCommentBeen)) {
            onEmptyData();
        } else {
            if (mPage <= 1) {
                mView.onLoadData(goodsCommentBeen);
            } else {
                mView.onLoadMoreData(goodsCommentBeen);
            }
            // Example: start requests page 1; on success mPage becomes 2, so the next loadMore
            // requests page 2.
            mPage++;
        }
    }
}

/*
 * Loads brands page by page. The first successful page fills both the full brand list and the
 * featured list, while later pages only add to the full list. mPage decides which view callbacks a
 * result goes to and is advanced after each successful response, so loadMoreData asks for the page
 * after the last one received.
 */
package com.dorlaren.core.presenter;

import android.content.Context;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.core.contract.IBrandContract;
import com.dorlaren.sdk.api.ISphProductApi;
import com.dorlaren.sdk.bean.root.BrandBean;

class BrandPresenterImpl extends BasePresenter<IBrandContract.View> implements IBrandContract.Presenter{
    private ISphProductApi mProductApi;
    private int mPage = 1;
    public BrandPresenterImpl(Context context, IBrandContract.View view) {
        super(context, view);
        mProductApi = mApiFactory.getProductApi();
    }

    @Override
    public void start() {
        // Always asks for page 1 and resets mPage, so a second start uses the
        // first-page callbacks again.
        mPage = 1;
        loadData(1);
    }

    private void loadData(int page) {
        mProductApi.getBrands(page, new ApiUiListener<BrandBean>() {
            @Override
            public void onSphFailed(ApiException e, String msg) {
                mView.onLoadDataFailed(msg);
            }

            @Override
            public void onSphApiSuccess(BrandBean data) {
                // An empty page still counts as received, because mPage is advanced at the end
                // either way.
                if (isEmpty(data.getAll())) {
                    if (mPage <= 1) {
                        mView.onLoadAllDataEmpty();
                    } else {
                        mView.onLoadMoreAllDataEmpty();
                    }
                } else {
                    if (mPage <= 1) {
                        mView.onLoadAllData(data.getAll());
                    } else {
                        mView.onLoadMoreAllData(data.getAll());
                    }
                }
                // The featured list is read only on the first page; later pages ignore it.
                if (mPage <= 1) {
                    if (isEmpty(data.getBest())) {
                        mView.onLoadHotDataEmpty();
                    } else {
                        mView.onLoadHotData(data.getBest());
                    }
                }
                // A failure skips this step, so loadMoreData asks for the same page again.
                mPage ++;
            }
        });
    }

    @Override
    public void loadMoreData() {
        loadData(mPage);
    }
}

/*
 * Pages through the special-goods list for the goods type the view reports. A refresh resets the
 * page counter to 1 and load-more reuses it. Each successful response converts beans to
 * SpecGoodsModel and advances the page. Page 1 results and errors go to the view's refresh
 * callbacks, while later pages use its load-more callbacks.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.module.ModuleDataConverter;
import com.dorlaren.protocol.ISpecialContact;
import com.dorlaren.sdk.api.ISphSpecialApi;
import com.dorlaren.sdk.bean.SpecialBean;
import com.dorlaren.ui.mall.model.SpecGoodsModel;

import java.util.ArrayList;
import java.util.List;

public class SpecialPresenter extends BasePresenter<ISpecialContact.IView> implements ISpecialContact {


    /**
     * Holds the next page to request; it increases only after a successful, non-empty response.
     */
    private int mCurrentPage = 1;
    private ISphSpecialApi mSpecialApi = getApiFactory().getSpecialApi();

    public SpecialPresenter(Context context, ISpecialContact.IView view) {
        super(context, view);
    }

    @Override
    public void loadData() {
        mCurrentPage = 1;
        loadSpecialGoods();
    }

    public void loadSpecialGoods() {
        // The goods type is read here for the request and read again in the callback to set
        // isTobe.
        mSpecialApi.getList(mView.getGoodsType(), mCurrentPage, new ApiUiListener<List<SpecialBean>>() {
            @Override
            public void onSphFailed(ApiException e, String s) {
                // A failed request leaves mCurrentPage unchanged, so the next load-more asks for
                // the same page again.
                if (e.getErrorCode() == ApiErrorCode.ERROR_EMPTY_DATA) {
                    if (mCurrentPage <= 1) {
                        mView.onEmptyData();
                    } else {
                        mView.onLoadMoreEmptyData();
                    }
                } else {
                    if (mCurrentPage <= 1) {
                        mView.onError(s);
                    } else {
                        mView.onLoadMoreError(s);
                    }
                }
            }

            @Override
            public void onSphApiSuccess(List<SpecialBean> data) {
                // An empty or null list counts as empty data and also leaves the page counter
                // unchanged.
                if (data == null || data.size() == 0) {
                    if (mCurrentPage > 1) {
                        mView.onLoadMoreEmptyData();
                    } else {
                        mView.onEmptyData();
                    }
                    return;
                }

                List<SpecGoodsModel> litData = new ArrayList<>();
                for (SpecialBean item : data) {
                    SpecGoodsModel model = ModuleDataConverter.toSpecGoodsModel(item);
                    // The upcoming type marks every model as isTobe.
                    model.isTobe = (ISphSpecialApi.TYPE_UP_COMING == mView.getGoodsType());
                    litData.add(model);
                }
                if (mCurrentPage > 1) {
                    mView.onLoadMore(litData);
                } else {
                    mView.onRefresh(litData);
                }
                // Advanced after delivering the data: a refresh that loads page 1 sets the counter
                // to 2, so the next loadMoreData asks for page 2.
                mCurrentPage++;
            }
        });
    }

    @Override
    public void loadMoreData() {
        loadSpecialGoods();
    }
}

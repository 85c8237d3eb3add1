/*
 * Loads the goods terms in a single request and fills two sections of the view from it: the full
 * list and the best list.
 */
package com.dorlaren.core.presenter;

import android.content.Context;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.core.contract.IGoodsTermsContract;
import com.dorlaren.sdk.api.ISphProductApi;
import com.dorlaren.sdk.bean.root.GoodsTermBean;

class GoodsTermsPresenterImpl extends BasePresenter<IGoodsTermsContract.View>
        implements IGoodsTermsContract.Presenter {

    private ISphProductApi mProductApi = null;

    public GoodsTermsPresenterImpl(Context context, IGoodsTermsContract.View view) {
        super(context, view);
        mProductApi = mApiFactory.getProductApi();
    }

    @Override
    public void start() {
        mProductApi.getGoodsTerms(new ApiUiListener<GoodsTermBean>() {
            @Override
            public void onSphFailed(ApiException e, String msg) {
                // A failed request reports only the message, and neither section callback is made.
                mView.onLoadDataFailed(msg);
            }

            @Override
            public void onSphApiSuccess(GoodsTermBean data) {
                // The two sections are checked independently, so on success the view gets exactly
                // one call for each section, with either its data or an empty notice.
                if (isEmpty(data.getAll())) {
                    mView.onLoadAllDataEmpty();
                } else {
                    mView.onLoadAllData(data.getAll());
                }
                if (isEmpty(data.getBest())) {
                    mView.onLoadHotDataEmpty();
                } else {
                    mView.onLoadHotData(data.getBest());
                }
            }
        });
    }

}

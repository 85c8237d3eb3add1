/*
 * Loads the top-video show data from the modules API and passes it or the failure message to the
 * view. The request arguments are the same on every call.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.protocol.ITopVideoModuleContract;
import com.dorlaren.sdk.api.ISphModulesApi;
import com.dorlaren.sdk.bean.TopVideoShowData;

public class TopVideoModulePresenter extends BasePresenter<ITopVideoModuleContract.IView> implements ITopVideoModuleContract {

    private ISphModulesApi mModulesApi = null;
    public TopVideoModulePresenter(Context context, IView view) {
        super(context, view);
        mModulesApi = getApiFactory().getModulesApi();
    }

    @Override
    public void loadData() {
        // The arguments 1, 10 and 0 are fixed, so repeated loads fetch the same request and this
        // class keeps no paging state.
        mModulesApi.getTopVideoShow(1, 10, 0, new ApiUiListener<TopVideoShowData>() {
            @Override
            public void onSphFailed(ApiException e, String msg) {
                mView.onError(msg);
            }

            @Override
            public void onSphApiSuccess(TopVideoShowData data) {
                mView.onLoadData(data);
            }

        });
    }
}

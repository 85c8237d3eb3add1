/*
 * Loads the home page modules in pages through the modules API, counting pages in mCurrentPage and
 * recording the time of each successful load in AppConfig. start asks for cached data when the
 * last success is under 30 seconds old, while loadData never asks for cache.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;
import android.util.Log;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.config.AppConfig;
import com.dorlaren.protocol.IHomeContract;
import com.dorlaren.sdk.api.ISphModulesApi;
import com.dorlaren.sdk.bean.module.ModuleData;

import java.util.List;

/**
 * 首页Presenter实现类
 */
public class HomeContractImpl extends BasePresenter<IHomeContract.IView> implements IHomeContract {
    private ISphModulesApi mModulesApi;
    /**
     * Starts at 0 and is set to 1 by start or loadData; each successful load adds one.
     */
    private int mCurrentPage;
    private AppConfig mConfig;

    public HomeContractImpl(Context context, IHomeContract.IView view) {
        super(context, view);
        mModulesApi = getApiFactory().getModulesApi();
        mConfig = new AppConfig(context);
    }

    /**
     * Does not set mCurrentPage itself; the counter moves only on success.
     */
    public void loadData(int page, boolean isNeedCache) {
        Log.d("rae", "首页是否从缓存加载：" + isNeedCache);
        mModulesApi.getIndex(page, isNeedCache, new ApiUiListener<List<ModuleData>>() {
            @Override
            public void onSphFailed(ApiException e, String errorMsg) {
                // An empty-data error past page 1 means there are no more pages; on page 1 it is
                // reported as a load error.
                if (e.getErrorCode() == ApiErrorCode.ERROR_EMPTY_DATA && mCurrentPage > 1) {//到底了
                    mView.onLoadMoreDataEmpty();
                } else {
                    mView.onLoadDataError(errorMsg);
                }
            }

            @Override
            public void onSphApiSuccess(List<ModuleData> data) {
                mView.onLoadDataSuccess(data);
                // Every successful page, first or later, refreshes the timestamp that start
                // compares against.
                mConfig.saveHomeCacheTime(System.currentTimeMillis());
                System.gc();
                mCurrentPage++;
            }
        });
    }

    @Override
    public void loadData() {
        mCurrentPage = 1;
        loadData(mCurrentPage, false);
    }

    @Override
    public void loadMoreData() {
        loadData(mCurrentPage, false);
    }

    @Override
    public void start() {
        // Example: a success saved 12 seconds ago gives 12000 < 30000, so the first page asks for
        // cache; after 31 seconds it does not.
        mCurrentPage = 1;
        // 缓存在30秒内则从缓存加载
        loadData(mCurrentPage, (System.currentTimeMillis() - mConfig.getHomeCacheTime()) < (30 * 1000));
    }

}

/*
 * Loads the points history page by page, plus the current points balance, from a wallet API built
 * directly in the constructor. loadPointData requests mPageIndex with a page size of 10 and the
 * empty type filter. The first page goes to loadPoints and later pages go to onLoadMore. The index
 * then advances after any non-null response.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;

import com.android.sph.bean.GetAccountData;
import com.android.sph.bean.GetPointsDetailData;
import com.dorlaren.protocol.IPointContract;
import com.dorlaren.sdk.ISphWalletApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;
import com.dorlaren.sdk.impl.SphWalletImpl;

public class PointPresenter extends BasePresenter<IPointContract.IView> implements IPointContract{

    private ISphWalletApi mPersonApi;
    /**
     * Page size sent with every request. mPageIndex starts at 1 and is never reset in this class,
     * so each loadPointData call fetches the next page.
     */
    private int mPageNum = 10;
    private int mPageIndex = 1;
    private String mType = "";


    public PointPresenter(Context context, IView view) {
        super(context, view);
        mPersonApi = new SphWalletImpl(context);
    }

    @Override
    public void loadPointData() {
        mPersonApi.getPointDetail(mType, mPageIndex, mPageNum, new SphUiListener<GetPointsDetailData>() {
            @Override
            public void onSphFailed(SphApiException ex, String msg) {
                mView.loadError(msg);
            }

            @Override
            public void onSphApiSuccess(GetPointsDetailData data) {
                // A null response ends paging with a no-more-data message and leaves mPageIndex
                // unchanged.
                if (data == null) {
                    if (data == null || data.getList() == null) {
                        mView.loadError("没有更多数据了");
                    }
                } else {
                    if (mPageIndex > 1) {
                        mView.onLoadMore(data.getList());
                    } else {
                        mView.loadPoints(data.getList());
                    }
                    mPageIndex++;
                }
            }
        });
    }

    @Override
    public void getPoint() {
        mPersonApi.getAccountBalance(new SphUiListener<GetAccountData>() {
            @Override
            public void onSphFailed(SphApiException ex, String msg) {

            }

            @Override
            public void onSphApiSuccess(GetAccountData data) {
                mView.loadPoint(data.getPoints());
            }
        });
    }
}

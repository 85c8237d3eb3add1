/*
 * Presenter for the wallet balance screen. It fetches the current cash balance and pages through
 * account detail records via the wallet API, and pushes results or error messages to IView. A page
 * index shared across calls decides whether a result replaces the list or is appended.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;

import com.android.sph.bean.GetAccountData;
import com.android.sph.bean.GetAccountDetailData;
import com.android.sph.bean.GetAccountDetailDataList;
import com.dorlaren.protocol.IBalancleContract;
import com.dorlaren.sdk.ISphWalletApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphApiFactory;
import com.dorlaren.sdk.SphUiListener;

import java.util.List;

public class BalancePresenter extends BasePresenter<BalancePresenter.IView> implements IBalancleContract {

    /**
     * Page size sent with every detail request.
     */
    private int mPageNum = 10;
    /**
     * One-based page counter. It advances only after a successful non-null page, and nothing here
     * resets it.
     */
    private int mPageIndex = 1;
    /**
     * Sent unchanged as the detail type argument; no code in this class changes it.
     */
    private String mType = "";

    ISphWalletApi mPersonApi;

    public BalancePresenter(Context context, IView view) {
        super(context, view);
        mPersonApi = SphApiFactory.getInstance(context).getWalletApi();
    }

    @Override
    public void getBalance() {
        mPersonApi.getAccountBalance(new SphUiListener<GetAccountData>() {
            @Override
            public void onSphFailed(SphApiException ex, String msg) {
                // Only network and not-logged-in failures reach the view; any other error code is
                // dropped without a callback.
                if (ex.getErrorCode() == SphApiException.ERROR_NETWORK || ex.getErrorCode() == SphApiException.ERROR_NOT_LOGIN) {
                    mView.onError(msg);
                }
            }

            @Override
            public void onSphApiSuccess(GetAccountData data) {
                // The view receives the cash value exactly as the API returns it.
                mView.setBalance(data.getCash());
            }

        });
    }

    @Override
    public void getAccountDetail() {
        mPersonApi.getAcountDetail(mType, mPageIndex, mPageNum, new SphUiListener<GetAccountDetailData>() {
            @Override
            public void onSphFailed(SphApiException ex, String msg) {
                // A failure carrying the message "Request successful !" (any case) is shown as a
                // no-more-data message instead.
                if ("Request successful !".equalsIgnoreCase(msg)) {
                    msg = "没有更多数据了！";
                }
                mView.onError(msg);
            }

            @Override
            public void onSphApiSuccess(GetAccountDetailData data) {
                // A null body or list is reported as no more data, and the page index stays put.
                if (data == null || data.getList() == null) {
                    mView.onError("没有更多数据了");
                } else {
                    // Index 1 fills the list and later pages append. For example, the first call
                    // uses 1 and calls onLoadData, the index becomes 2, and the next call calls
                    // onLoadMore.
                    if (mPageIndex > 1) {
                        mView.onLoadMore(data.getList());
                    } else {
                        mView.onLoadData(data.getList());
                    }
                    mPageIndex++;
                }

            }
        });
    }

    /**
     * Callbacks the presenter drives. They are invoked from the API listener callbacks.
     */
    public interface IView {
        void setBalance(String balance);

        void onLoadData(List<GetAccountDetailDataList> list);

        void onLoadMore(List<GetAccountDetailDataList> list);

        void onError(String msg);
    }
}

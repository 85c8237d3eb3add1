/*
 * Drives the sign-in screen. It asks the wallet API for the point total and the beans API for
 * signing in, the rules and paged sign-in detail, then pushes each result into
 * ISignContract.IView. mCurrentPage holds the paging state: loadData resets it to 1 and each
 * non-empty page advances it. A successful sign-in reloads the detail list and refreshes the
 * total.
 */
package com.dorlaren.protocol;

import android.app.Activity;
import android.content.Context;

import com.android.sph.bean.GetAccountData;
import com.android.sph.bean.GetPointsDetailDataList;
import com.android.sph.bean.SignAddExtends;
import com.android.sph.bean.SignRulesData;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.protocol.impl.BasePresenter;
import com.dorlaren.sdk.ISphBeansApi;
import com.dorlaren.sdk.ISphWalletApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;

import java.util.List;

public class SignPresenter extends BasePresenter<ISignContract.IView> implements ISignContract {

    /**
     * Both API handles are taken from getSphApiFactory() once, as the instance is built.
     */
    ISphBeansApi mBeansApi = getSphApiFactory().getBeansApi();

    ISphWalletApi mWalletApi = getSphApiFactory().getWalletApi();

    /**
     * Next page to request. A value of 1 or less makes the next success replace the list instead
     * of appending to it.
     */
    private int mCurrentPage;

    private int mPageNum = 10;

    public SignPresenter(Context context, ISignContract.IView view) {
        super(context, view);
    }


    @Override
    public void getTotalPoints() {
        mWalletApi.getAccountBalance(new SphUiListener<GetAccountData>() {
            @Override
            public void onSphApiSuccess(GetAccountData data) {
                mView.onTotalPoints(data.getPoints());
            }

            // Failures are ignored, so the view keeps whatever total it already shows.
            @Override
            public void onSphFailed(SphApiException ex, String detail) {

            }
        });
    }

    @Override
    public void addSign() {
        // mContext must be an Activity, or the cast used for the login jump fails.
        if (!isLogin()) {
            SphActivityManager.jumpToLoginForResult(((Activity) mContext));
        } else {
            mBeansApi.addSign(new SphUiListener<SignAddExtends>() {
                @Override
                public void onSphApiSuccess(SignAddExtends signAddExtends) {

                    // Example: total 5 with continuity count 3 and points 2 gives
                    // 签到成功，获得5视豆连续签到3天，额外获得2视豆. With no continuity, or 0 bonus points, only the
                    // first part is shown.
                    String msg = "签到成功，获得" + signAddExtends.getTotal_points() + "视豆";
                    if (signAddExtends.getContinuity() != null && signAddExtends.getContinuity().getPoints() > 0) {
                        msg = msg + "连续签到" + signAddExtends.getContinuity().getCount() + "天，额外获得" +
                                signAddExtends.getContinuity().getPoints() + "视豆";
                    }
                    String https = signAddExtends.getTotal_points() + "";
                    // Restarts the detail list from page 1, then refreshes the total so the new
                    // beans appear.
                    loadData();
                    mView.onAddSign(msg);
                    getTotalPoints();
                }

                @Override
                public void onSphFailed(SphApiException ex, String detail) {
                    // A not-logged-in error also routes to login. Any other failure shows its
                    // detail text through onAddSign, the same call used on success.
                    if (ex.getErrorCode() == SphApiException.ERROR_NOT_LOGIN) {
                        SphActivityManager.jumpToLoginForResult(((Activity) mContext));
                    } else {
                        mView.onAddSign(detail);
                    }
                }
            });
        }
    }


    @Override
    public void getSignRule() {
        mBeansApi.getSignRules(new SphUiListener<SignRulesData>() {
            @Override
            public void onSphApiSuccess(SignRulesData data) {
                // Null data is skipped. Otherwise the detail becomes the rule text and the info
                // becomes the setting text.
                if (data != null) {
                    mView.onSetSignRule(data.getDetail());
                    mView.onSignSetting(data.getInfo());
                }
            }

            @Override
            public void onSphFailed(SphApiException ex, String detail) {

            }
        });
    }

    @Override
    public void loadData() {
        mCurrentPage = 1;
        getSignDetail();
    }

    @Override
    public void loadMore() {
        getSignDetail();
    }

    public void getSignDetail() {
        // Example: loadData sets page 1. A non-empty result calls onLoadSignDetail and moves to
        // page 2. The next loadMore fetches page 2, appends it through onLoadSignDetailMore and
        // moves to page 3.
        mBeansApi.getSignDetail(mCurrentPage, mPageNum, new SphUiListener<List<GetPointsDetailDataList>>() {
            @Override
            public void onSphApiSuccess(List<GetPointsDetailDataList> data) {
                // An empty or null result does not advance the page, so a later loadMore asks for
                // the same page again.
                if (data == null || data.size() == 0) {
                    mView.onLoadEmpty();
                    return;
                }

                if (mCurrentPage <= 1) {
                    mView.onLoadSignDetail(data);
                } else {
                    mView.onLoadSignDetailMore(data);
                }
                mCurrentPage++;
            }

            @Override
            public void onSphFailed(SphApiException ex, String detail) {
                // Failures are shown as empty and also leave the page unchanged.
                mView.onLoadEmpty();
            }
        });
    }
}

/*
 * Forwards a coupon-exchange code to the coupon API taken from the factory in the constructor, and
 * maps the asynchronous result onto the view. A true result asks the view to refresh its coupons.
 * A false result or an API failure both report the same exchange-failed message.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;

import com.dorlaren.protocol.IMyCouponContract;
import com.dorlaren.sdk.IEcouponsApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;

public class MyCouponPresenter extends BasePresenter<IMyCouponContract.IView> implements IMyCouponContract {

    private IEcouponsApi mEcouponsApi;

    public MyCouponPresenter(Context context, IMyCouponContract.IView iView) {
        super(context, iView);
        mEcouponsApi = getSphApiFactory().getEcouponsApi();
    }

    @Override
    public void exchangeEcoupon(String trim) {
        mEcouponsApi.exchangeEcoupon(trim, new SphUiListener<Boolean>() {
            @Override
            public void onSphFailed(SphApiException ex, String msg) {
                mView.onExchangeError("兑换失败");
            }

            @Override
            public void onSphApiSuccess(Boolean aBoolean) {
                if (aBoolean){
                    mView.onRefreshCoupon();
                } else{
                    mView.onExchangeError("兑换失败");
                }

            }
        });
    }
}

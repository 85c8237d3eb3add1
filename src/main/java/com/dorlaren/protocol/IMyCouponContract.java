/*
 * Declares exchanging an e-coupon code; the view gets an error text or a coupon refresh.
 */
package com.dorlaren.protocol;

public interface IMyCouponContract {

    void exchangeEcoupon(String eCoupon);

    interface IView {
        void onExchangeError(String msg);

        void onRefreshCoupon();
    }

}

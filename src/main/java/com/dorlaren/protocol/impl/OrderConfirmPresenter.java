/*
 * Order confirmation presenter built without a view, passing null to the base class; it fetches
 * the e-coupon API at construction, and its activity-result handler does nothing.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;
import android.content.Intent;

import com.dorlaren.protocol.IOrderConfirmContract;
import com.dorlaren.sdk.IEcouponsApi;

public class OrderConfirmPresenter extends BasePresenter<String> implements IOrderConfirmContract {
    private IEcouponsApi mEcouponsApi;

    public OrderConfirmPresenter(Context context) {
        super(context, null);
        mEcouponsApi = getSphApiFactory().getEcouponsApi();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}

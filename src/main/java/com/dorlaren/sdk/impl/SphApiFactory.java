/*
 * Hands out API implementations bound to one application context and holds switches that act on
 * static state. getInstance creates the single factory lazily; each getter then builds a new
 * implementation around the stored context. The environment and debug switches write static fields
 * in ApiUrls and ApiHttpRequest, so they are process-wide rather than tied to one factory.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.galvaren.core.sdk.net.ApiHttpRequest;
import com.dorlaren.sdk.api.ApiUrls;
import com.dorlaren.sdk.api.ISphAdApi;
import com.dorlaren.sdk.api.ISphAfterSaleApi;
import com.dorlaren.sdk.api.ISphECouponsApi;
import com.dorlaren.sdk.api.ISphEvaluateApi;
import com.dorlaren.sdk.api.ISphMemberApi;
import com.dorlaren.sdk.api.ISphModulesApi;
import com.dorlaren.sdk.api.ISphOrderApi;
import com.dorlaren.sdk.api.ISphPassportApi;
import com.dorlaren.sdk.api.ISphPaymentApi;
import com.dorlaren.sdk.api.ISphProductApi;
import com.dorlaren.sdk.api.ISphSMSApi;
import com.dorlaren.sdk.api.ISphSettingApi;
import com.dorlaren.sdk.api.ISphShopCartApi;
import com.dorlaren.sdk.api.ISphSnsApi;
import com.dorlaren.sdk.api.ISphSpecialApi;
import com.dorlaren.sdk.api.ISphVideoApi;

public class SphApiFactory {
    private static SphApiFactory mInstance;
    private Context mContext;

    /**
     * The first call fixes the stored context; later calls return that same instance and ignore
     * their context argument.
     */
    public static SphApiFactory getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SphApiFactory(context);
        }
        return mInstance;
    }

    public static void switchApiToDevelopment() {
        // This changes static state for every API created afterwards.
        ApiUrls.setEnvironment(ApiUrls.DEVELOPMENT);
    }

    public static void switchApiToProduction() {
        ApiUrls.setEnvironment(ApiUrls.PRODUCTION);
    }

    public static void enableDebug(boolean val) {
        // Writes a public static flag, so it reaches every ApiHttpRequest user in the process, not
        // only APIs from this factory.
        ApiHttpRequest.DEBUG = val;
    }

    private SphApiFactory(Context context) {
        // Storing the application context instead of the caller's context keeps the long-lived
        // singleton from holding on to an Activity.
        mContext = context.getApplicationContext();
    }

    public ISphPassportApi getPassportApi() {
        // Each getter builds a new object on every call, so a caller who wants to reuse one must
        // keep the reference.
        return new SphPassportApiImpl(mContext);
    }

    public ISphOrderApi getOrderApi() {
        return new SphOrderApiImpl(mContext);
    }

    public ISphSnsApi getSnsApi() {
        return new SphSnsApiImpl(mContext);
    }

    public ISphShopCartApi getShopCartApi() {
        return new SphShopCartApiImpl(mContext);
    }

    public ISphSMSApi getSMSApi() {
        return new SphSMSApiImpl(mContext);
    }

    public ISphProductApi getProductApi() {
        return new SphProductApiImpl(mContext);
    }

    public ISphPaymentApi getPaymentApi() {
        return new SphPaymentApiImpl(mContext);
    }

    public ISphSpecialApi getSpecialApi(){
        return new SphSpecialImpl(mContext);
    }

    public ISphMemberApi getMemberApi() {
        return new SphMemberApiImpl(mContext);
    }

    public ISphECouponsApi getCouponsApi() {
        return new SphECouponsApiImpl(mContext);
    }

    public ISphSettingApi getSettingApi() {
        return new SphSettingApiImpl(mContext);
    }

    public ISphAfterSaleApi getAfterSaleApi() {
        return new SphAfterSaleApiImpl(mContext);
    }

    public ISphVideoApi getVideoApi() {
        return new SphVideoApiImpl(mContext);
    }

    public ISphModulesApi getModulesApi() {
        return new SphModulesApiImpl(mContext);
    }

    public ISphEvaluateApi getEvaluateApi() {
        return new SphEvaluateApiImpl(mContext);
    }

    public ISphAdApi getAdApi() {
        return new SphAdApiImpl(mContext);
    }

}

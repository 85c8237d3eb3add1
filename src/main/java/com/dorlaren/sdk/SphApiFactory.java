/*
 * Process-wide entry point that hands out API implementations. getInstance must be called first
 * and keeps a single factory; every getter then builds a new implementation object around the
 * stored context on each call, and nothing is cached between calls, so callers own what they get
 * back.
 */
package com.dorlaren.sdk;

import android.content.Context;

import com.dorlaren.sdk.impl.EcouponsApiImpl;
import com.dorlaren.sdk.impl.MemberApiImpl;
import com.dorlaren.sdk.impl.ProductApiImpl;
import com.dorlaren.sdk.impl.RetrunApiImpl;
import com.dorlaren.sdk.impl.SearchApiImpl;
import com.dorlaren.sdk.impl.SecurityApiImpl;
import com.dorlaren.sdk.impl.SettingApiImpl;
import com.dorlaren.sdk.impl.ShopCartApiImpl;
import com.dorlaren.sdk.impl.SnsApiImpl;
import com.dorlaren.sdk.impl.SphBeansApiImpl;
import com.dorlaren.sdk.impl.SphOpenApiImpl;
import com.dorlaren.sdk.impl.SphOrderImpl;
import com.dorlaren.sdk.impl.SphSpecialApiImpl;
import com.dorlaren.sdk.impl.SphWalletImpl;
import com.dorlaren.sdk.impl.VideoApiImpl;

/**
 * API工厂类
 */
public final class SphApiFactory {
    /**
     * Created lazily by the first getInstance call; later calls ignore their context argument
     * entirely.
     */
    private static SphApiFactory factory;
    private Context mContext;

    /**
     * 获取当前类的实例
     *
     * @param context
     * @return
     */
    public static SphApiFactory getInstance(Context context) {
        if (factory == null) {
            // The application context is stored rather than the caller's, so an Activity passed in
            // is not kept alive by this long-lived singleton or by the implementations it creates.
            factory = new SphApiFactory(context.getApplicationContext());
        }
        return factory;
    }

    private SphApiFactory(Context context) {
        this.mContext = context;
    }

    /**
     * 购物车相关API
     *
     * @return
     */
    public IShopCartApi getShopCartApi() {
        // A new object on each call; no instance is reused.
        return new ShopCartApiImpl(mContext);
    }

    /**
     * 优惠券\红包用户相关API
     *
     * @return
     */
    public IEcouponsApi getEcouponsApi() {
        return new EcouponsApiImpl(mContext);
    }

    public IProductApi getProductApi() {
        return new ProductApiImpl(mContext);
    }

    public IMemberApi getMemberApi() {
        return new MemberApiImpl(mContext);
    }

    public IVideoApi getVideoApi() {
        return new VideoApiImpl(mContext);
    }

    public ISettingApi getSettingApi() {
        return new SettingApiImpl(mContext);
    }

    public ISnsApi getSnsApi() {
        return new SnsApiImpl(mContext);
    }

    public ISphSearchApi getSearchApi() {
        return new SearchApiImpl(mContext);
    }

    public ISecurityApi getSecurityApi() {
        return new SecurityApiImpl(mContext);
    }

    public ISphWalletApi getWalletApi() {
        return new SphWalletImpl(mContext);
    }

    public ISphSpecialApi getSpeacialApi() {
        return new SphSpecialApiImpl(mContext);
    }

    public ISphBeansApi getBeansApi() {
        return new SphBeansApiImpl(mContext);
    }

    public ISphOpenApi getOpenApi() {
        return new SphOpenApiImpl(mContext);
    }

    /**
     * 订单相关API
     */
    public ISphOrderApi getOrderApi() {
        return new SphOrderImpl(mContext);
    }

    /**
     * 退货相关API
     */
    public IReturnApi getReturnApi() {
        return new RetrunApiImpl(mContext);
    }
}

/*
 * Presenter for a product detail page: it fetches the detail and favorite flag from the product
 * API, toggles favorites through SphLikeUtils, reads the cart count from the local database, and
 * adds to the server cart using user id, access key, special id, goods id and quantity all taken
 * from the view. Results go back to the view, and a favorite toggle is also broadcast on EventBus.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;
import android.widget.CompoundButton;

import com.android.sph.bean.AddShopData;
import com.android.sph.class_.message.MessageEventGoodCollect;
import com.android.sph.utils.SphLikeUtils;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.core.db.IDbShopCart;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.protocol.IGoodsDetailContract;
import com.dorlaren.sdk.api.ISphProductApi;
import com.dorlaren.sdk.bean.ProductDetailBean;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;
import com.dorlaren.sdk.bean.ProductFavoriteBean;
import com.ypy.eventbus.EventBus;

/**
 * 商品详情页面逻辑
 */
public class GoodsDetailPresenter extends BasePresenter<IGoodsDetailContract.View> implements IGoodsDetailContract {
    private final IDbShopCart mDbShopCart;
    private ISphProductApi mProductApi;
    private SphLikeUtils mLikeUtils;

    public GoodsDetailPresenter(Context context, IGoodsDetailContract.View view) {
        super(context, view);
        mProductApi = getApiFactory().getProductApi();
        mLikeUtils = new SphLikeUtils(context);
        mDbShopCart = SphDbFactoryManager.getFactory(mContext).getShopCart();
    }

    @Override
    public void getProductDetail(String specolId, String productId) {
        mProductApi.getProductDetail(specolId, productId, new ApiUiListener<ProductDetailBean>() {
            @Override
            public void onSphFailed(ApiException e, String errorMsg) {
                // Only a network error shows a message; any other failure is handled like a null
                // detail, as an empty product.
                if (ApiErrorCode.ERROR_NETWORK == e.getErrorCode()) {
                    mView.onError("网络连接有问题");
                } else {
                    mView.onEmptyProductDetail();
                }
            }

            @Override
            public void onSphApiSuccess(ProductDetailBean data) {
                if (data != null) {
                    mView.onLoadGoodsDetail(data);
                } else {
                    mView.onEmptyProductDetail();
                }
            }
        });
    }

    @Override
    public void likeOpt(boolean flag) {

        // The listener receives the final checked state from SphLikeUtils; it updates the view and
        // posts that state as the string "true" or "false".
        mLikeUtils.likeGoods(flag, mView.getGoodsId(), mView.getSpecialId(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mView.onColect(isChecked);
                EventBus.getDefault().post(new MessageEventGoodCollect(isChecked + ""));
            }
        });
    }

    @Override
    public int getShopCount() {

        // Reads the count synchronously, pushes it to the view and also returns it, so callers get
        // the same number the view shows.
        int count = mDbShopCart.count();
        mView.onRefreshShopCount(count);
        return count;
    }

    @Override
    public void isLike(String productId) {

        mProductApi.isFavorite(productId, new ApiUiListener<ProductFavoriteBean>() {
            @Override
            public void onSphFailed(ApiException e, String errorMsg) {
                // Network and empty-data errors reach the view with their own messages; any other
                // error is only printed and the view's favorite state is left unchanged.
                if (e.getErrorCode() == ApiErrorCode.ERROR_NETWORK) {
                    mView.onError("网络不通");
                } else if (e.getErrorCode() == ApiErrorCode.ERROR_EMPTY_DATA) {
                    mView.onError("查不到该商品的收藏情况");
                } else {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSphApiSuccess(ProductFavoriteBean data) {
                mView.onColect(data.getFlag());
            }
        });
    }

    @Override
    public boolean getLoginStatus() {
        return isLogin();
    }

    @Override
    public void addShopCart() {
        // Same as addShopCart(tag) with a null tag.
        addShopCart(null);
    }

    @Override
    public void addShopCart(final String tag) {
        // The tag is handed back unchanged with the success result, alongside the cart id, which
        // is null when the reply is null.
        getSphApiFactory().getShopCartApi().addToShopCart(mView.getUserId_2(), mView.getUserAccessKey(),
                mView.getSpecialId(), mView.getGoodsId(), mView.getQuantity(), new SphUiListener<AddShopData>() {
                    @Override
                    public void onSphApiSuccess(AddShopData data) {
                        mView.onAddShopCartSuccess(data == null ? null : data.getCartid(), tag);
                    }

                    @Override
                    public void onSphFailed(SphApiException e, String msg) {
                        mView.onAddShopCartError(msg);
                    }
                });
    }
}

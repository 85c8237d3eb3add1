/*
 * Drives a full-screen player with a product panel: start resolves play URLs either from a list
 * supplied by the view or, when only a video id is given, from the video API, and in every branch
 * reports the local cart count. getGoodsDetail keeps the loaded product in mGoodsDetail,
 * optionally checks its favorite state, and sends spec and SKU beans to the view. addCart posts to
 * the server cart and, on a non-null reply, addShopCount writes the product into the local cart
 * database, refreshes the count on the view and broadcasts it over EventBus; this relies on
 * getGoodsDetail having succeeded first.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;
import android.text.TextUtils;

import com.android.sph.bean.AddShopData;
import com.android.sph.bean.GetPlayUrlData;
import com.android.sph.class_.message.MessageEventShopCount;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.core.db.IDbShopCart;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.core.db.model.ShopCartDbModel;
import com.dorlaren.protocol.IFullPlayContract;
import com.dorlaren.sdk.IShopCartApi;
import com.dorlaren.sdk.IVideoApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;
import com.dorlaren.sdk.api.ISphProductApi;
import com.dorlaren.sdk.bean.ProductDetailBean;
import com.dorlaren.sdk.bean.ProductFavoriteBean;
import com.dorlaren.sdk.bean.goods.ProductDetailSkuBean;
import com.dorlaren.sdk.bean.goods.ProductSpecRootBean;
import com.dorlaren.sdk.impl.SphApiFactory;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 全屏播放器presenter
 */

public class FullPlayPresenter extends BasePresenter<IFullPlayContract.IView> implements IFullPlayContract {
    private ISphProductApi mProductApi;
    private IShopCartApi mShopCartApi;
    private final IVideoApi mVideoApi;
    /**
     * Quantity written to the cart row in addShopCount; it starts at 1.
     */
    private int mDefaultCount = 1;
    /**
     * Last product detail delivered by getGoodsDetail, set even when that detail is null;
     * addShopCount reads it and shows an error instead of writing while it is null.
     */
    private ProductDetailBean mGoodsDetail;
    private IDbShopCart mDbShopCart;

    public FullPlayPresenter(Context context, IFullPlayContract.IView view) {
        super(context, view);
        mProductApi = getApiFactory().getProductApi();
        mVideoApi = getSphApiFactory().getVideoApi();
        mShopCartApi = getSphApiFactory().getShopCartApi();
        mDbShopCart = SphDbFactoryManager.getFactory(context).getShopCart();
    }

    @Override
    public void start() {
        Map<String, String> mapUrls = new HashMap<>();
        ArrayList<String> videoUrls = mView.getVideoUrls();
        if (videoUrls != null) {
            // List order sets the quality label: indexes 0, 1 and 2 get the three named labels and
            // every index from 3 shares the other label, so with five URLs the map has four
            // entries and that label holds the fifth URL.
            for (int i = 0; i < videoUrls.size(); i++) {
                String url = videoUrls.get(i);
                String name;
                switch (i) {
                    case 0:
                        name = "高清";
                        break;
                    case 1:
                        name = "标清";
                        break;
                    case 2:
                        name = "低清";
                        break;
                    default:
                        name = "其他";
                }
                mapUrls.put(name, url);
            }
            mView.onLoadPlayUrlSuccessed(mapUrls);
        } else if (!TextUtils.isEmpty(mView.getVideoId())) {
            startFromVideoId();
        } else {
            mView.onError("播放地址错误！");
        }
        //获取购物车数量

        int count = mDbShopCart.count();
        // The count comes from the local database right away, before any asynchronous URL lookup
        // has finished.
        mView.onShopCountChange(count);
    }

    private void startFromVideoId() {
        mVideoApi.getVideoUrl(mView.getVideoId(), "adm", new SphUiListener<GetPlayUrlData>() {

            @Override
            public void onSphFailed(SphApiException e, String errorMsg) {
                mView.onError(errorMsg);
            }

            @Override
            public void onSphApiSuccess(GetPlayUrlData data) {
                Map<String, String> mapUrls = new HashMap<>();
                // Keys match the labels used in start, so the view receives the same names from
                // either path.
                mapUrls.put("高清", data.getVideo_play_url().getF30());
                mapUrls.put("低清", data.getVideo_play_url().getF10());
                mapUrls.put("标清", data.getVideo_play_url().getF20());
                mView.onLoadPlayUrlSuccessed(mapUrls);
            }
        });
    }

    /**
     * 获取商品详情
     *
     * @param goodsId 商品id
     */
    @Override
    public void getGoodsDetail(final String goodsId) {
        mProductApi.getProductDetail(null, goodsId, new ApiUiListener<ProductDetailBean>() {
            @Override
            public void onSphFailed(ApiException e, String errorMsg) {
                // An empty-data failure shows nothing and leaves mGoodsDetail at its previous
                // value.
                if (e.getErrorCode() != ApiErrorCode.ERROR_EMPTY_DATA) {
                    mView.onError(errorMsg);
                }
            }

            @Override
            public void onSphApiSuccess(ProductDetailBean data) {
                mGoodsDetail = data;
                // The favorite check runs only when the view's getIsTobe flag is set, and it
                // starts before the SKU beans are built.
                if (data != null && mView.getIsTobe()) {
                    isCollect(String.valueOf(data.getId()));
                }
                if (data == null) {
                    return;
                }
                ProductSpecRootBean rootBean = new ProductSpecRootBean();
                rootBean.setSpec(data.getSpec());
                rootBean.setSku(data.getSku());
                ProductDetailSkuBean skuBean = new ProductDetailSkuBean();
                skuBean.setName(data.getName());
                skuBean.setGoods_id(data.getId());
                skuBean.setMarket_price(data.getMarket_price());
                skuBean.setPrice(data.getPrice());
                skuBean.setStock(data.getStock());
                // The thumbnail falls back to the cover image when the thumbnail string is null or
                // empty.
                skuBean.setThumbnail(TextUtils.isEmpty(data.getThumbnail()) ? data.getGoods_image_cover() : data.getThumbnail());
                mView.onLoadGoodsSku(rootBean, skuBean);
            }
        });
    }

    @Override
    public void addCart(String gid) {
        // The server request always asks for quantity 1 with the special id from the view; the
        // local row written afterwards is built from mGoodsDetail, not from gid.
        mShopCartApi.addToShopCart(getUserId(), getAccessKey(), mView.getSpecialId(), gid, "1", new SphUiListener<AddShopData>() {
            @Override
            public void onSphFailed(SphApiException e, String errorMsg) {
                mView.onError(errorMsg);
            }

            @Override
            public void onSphApiSuccess(AddShopData data) {
                if (data != null) {
                    addShopCount();
                }
            }
        });
    }

    private void isCollect(String productId) {
        // Uses a product API obtained from SphApiFactory.getInstance rather than mProductApi; any
        // failure is shown as not favorited.
        SphApiFactory.getInstance(mContext).getProductApi().isFavorite(productId, new ApiUiListener<ProductFavoriteBean>() {
            @Override
            public void onSphFailed(ApiException e, String errorMsg) {
                mView.onIsFavorite(false);
            }

            @Override
            public void onSphApiSuccess(ProductFavoriteBean data) {
                mView.onIsFavorite(data.getFlag());
            }
        });
    }

    /**
     * 增加购物车数量
     */
    public void addShopCount() {
        if (mGoodsDetail == null) {
            mView.onError("商品信息尚未加载完毕，请稍候..");
        } else {
            mView.startShopCartAnim(mGoodsDetail.getImage());
            //存进数据库


            ShopCartDbModel goods = mDbShopCart.get(String.valueOf(mGoodsDetail.getId()));
            // A new row copies id, name, price, market price and image from mGoodsDetail; an
            // existing row keeps its stored fields.
            if (goods == null) {
                goods = new ShopCartDbModel();
                goods.setGoods_id(String.valueOf(mGoodsDetail.getId()));
                goods.setGoods_name(mGoodsDetail.getName());
                goods.setGoods_price(mGoodsDetail.getPrice());
                goods.setGoods_market_price(mGoodsDetail.getMarket_price());
                goods.setUrl(mGoodsDetail.getImage());
            }
            // The count written is mDefaultCount rather than the stored count plus one; how add
            // merges it with an existing row is up to IDbShopCart.
            goods.setGoods_count(mDefaultCount);
            mDbShopCart.add(goods);
            mDefaultCount = 1;
            int count = mDbShopCart.count();
            mView.onShopCountChange(count);
            // The event carries the new total as a string plus whether it is above zero.
            EventBus.getDefault().post(new MessageEventShopCount(String.valueOf(count), count > 0));
        }
    }
}

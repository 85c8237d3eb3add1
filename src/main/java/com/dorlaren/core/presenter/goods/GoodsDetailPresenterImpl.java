/*
 * Drives the goods detail screen. start checks the goods ID and fetches the product; loadData then
 * sends the result to the view one section at a time and records the product in browsing history.
 * If the product has rush info, a flash-sale countdown runs on a CountDownTimer kept in
 * mCountDownTimer so that onDestroy can cancel it. The fetched bean is kept in mGoodsData, which
 * the share callback and the comment load read. likeGoods works on its own and needs only the
 * goods ID from the view.
 */
package com.dorlaren.core.presenter.goods;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.core.contract.goods.IGoodsDetailContract;
import com.dorlaren.core.db.IDbHistory;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.core.db.model.GoodsDbModel;
import com.dorlaren.core.model.goods.GoodsDetailAlbumInfo;
import com.dorlaren.core.presenter.BasePresenter;
import com.dorlaren.core.rae.RDate;
import com.dorlaren.sdk.api.ISphProductApi;
import com.dorlaren.sdk.bean.ProductDetailBean;
import com.dorlaren.sdk.bean.ProductDetailImageBean;
import com.dorlaren.sdk.bean.goods.GoodsShareBean;
import com.dorlaren.sdk.bean.goods.ProductDetailRushInfo;
import com.dorlaren.sdk.bean.goods.ProductDetailSkuBean;
import com.dorlaren.sdk.bean.goods.ProductDetailVideoList;
import com.dorlaren.sdk.bean.goods.ProductSpecRootBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class GoodsDetailPresenterImpl extends BasePresenter<IGoodsDetailContract.View>
        implements IGoodsDetailContract.Presenter {
    private ISphProductApi mProductApi;
    private IDbHistory mDbHistory;
    /**
     * Holds only the most recently created timer.
     */
    private CountDownTimer mCountDownTimer;
    // 商品的原始信息
    private ProductDetailBean mGoodsData;

    public GoodsDetailPresenterImpl(Context context, IGoodsDetailContract.View view) {
        super(context, view);
        mProductApi = mApiFactory.getProductApi();
        mDbHistory = SphDbFactoryManager.getFactory(context).getUserHistory();
    }

    @Override
    public void start() {
        // Stops before any request if the view has no goods ID, and reports a fixed message
        // instead.
        if (TextUtils.isEmpty(mView.getGoodsId())) {
            mView.onLoadDataFailed("商品信息错误，商品ID为空");
            return;
        }

        mProductApi.getProductDetail(null, mView.getGoodsId(), new ApiUiListener<ProductDetailBean>() {
            @Override
            public void onSphFailed(ApiException ex, String msg) {
                mView.onLoadDataFailed(msg);
            }

            @Override
            public void onSphApiSuccess(ProductDetailBean data) {
                // Stored before loadData so the share callback and the comment load read the same
                // bean.
                mGoodsData = data;
                loadData(data);
            }
        });
    }

    private void loadData(ProductDetailBean data) {
        mView.onLoadGoodsDetail(data);

        // 加载秒杀商品的时间
        loadSpecTime(data);

        // 加载商品sku的规格等信息
        ProductSpecRootBean specRootBean = new ProductSpecRootBean();
        // The spec and SKU lists go into one bean, which the view receives together with the item
        // built below.
        specRootBean.setSpec(data.getSpec());
        specRootBean.setSku(data.getSku());

        // 加载当前商品SKU信息(ProductDetailSkuBean)
        ProductDetailSkuBean goods = new ProductDetailSkuBean();
        goods.setName(data.getName());
        goods.setGoods_id(data.getId());
        goods.setMarket_price(data.getMarket_price());
        goods.setPrice(data.getPrice());
        goods.setStock(data.getStock());
        // Uses the cover image when the thumbnail is null or empty.
        goods.setThumbnail(TextUtils.isEmpty(data.getThumbnail()) ? data.getGoods_image_cover() : data.getThumbnail());

        mView.onLoadGoodsSku(goods, specRootBean);

        // 加载商品相册
        if (isEmpty(data.getAlbum_list())) {
            mView.onEmptyGoodsAlbumList();
        } else {
            // Each album entry keeps its image, play URL and type. The full video, if present, is
            // added after them, but it is skipped when the album list is empty, because this whole
            // branch is skipped then.
            ArrayList<GoodsDetailAlbumInfo> albums = new ArrayList<>();
            for (ProductDetailImageBean item : data.getAlbum_list()) {
                GoodsDetailAlbumInfo m = new GoodsDetailAlbumInfo(item.getImage(), item.getPlay_url(), item.getType());
                albums.add(m);
            }

            // 获取完整视频信息
            if (data.getFull_video() != null) {
                String image = data.getFull_video().getImage();
                ArrayList<String> videoUrls = new ArrayList<>();
                ProductDetailVideoList playUrlList = data.getFull_video().getPlay_url_list();
                if (playUrlList == null) {
                    // With no play URL list, the full video is shown as a plain image entry with
                    // an empty URL.
                    GoodsDetailAlbumInfo m = new GoodsDetailAlbumInfo(image, "", "image");
                    albums.add(m);
                } else {
                    // The four URLs are always added in this fixed order, and the entry gets the
                    // type video_list.
                    videoUrls.add(playUrlList.getF0());
                    videoUrls.add(playUrlList.getF10());
                    videoUrls.add(playUrlList.getF20());
                    videoUrls.add(playUrlList.getF30());
                    GoodsDetailAlbumInfo m = new GoodsDetailAlbumInfo(image, videoUrls, "video_list");
                    albums.add(m);
                }
            }

            mView.onLoadGoodsAlbumList(albums);
        }

        // 加载商品的图文详情
        mView.onLoadGoodsImageDetail(data.getBody());

        // 加载商品的属性信息
        if (isEmpty(data.getProperty())) {
            mView.onEmptyGoodsProperty();
        } else {
            // LinkedHashMap keeps the properties in the order they arrived. Items that are not
            // exactly a name/value pair are dropped, and a repeated name keeps its last value.
            HashMap<String, String> property = new LinkedHashMap<>();
            for (ArrayList<String> item: data.getProperty()) {
                if (item.size() == 2) {
                    property.put(item.get(0), item.get(1));
                }
            }
            mView.onLoadGoodsProperty(property);
        }

        // 加载商品的PmtDesc描述列表
        if (isEmpty(data.getPmtDescList())) {
            mView.onEmptyPmtDescList();
        } else {
            mView.onLoadPmtDescList(data.getPmtDescList());
        }

        // 加载商品可分享的分享消息
        mProductApi.getGoodsShareInfo(new ApiUiListener<GoodsShareBean>() {
            @Override
            public void onSphFailed(ApiException ex, String msg) {
                // 访问接口失败，则使用默认的分享信息
                GoodsShareBean shareInfo = new GoodsShareBean();
                // When the share request fails, default texts and base URLs are used and passed
                // through the success path, so they get the same URL suffix.
                shareInfo.setGoodsDetailTitle("限时抢购，速来围观>>");
                shareInfo.setGoodsDetailUrl("https://m.shop.example/detail/");
                shareInfo.setGoodsListTitle("怎么把持住！速来购买>>");
                shareInfo.setGoodsListUrl("https://m.shop.example/show_list/");
                onSphApiSuccess(shareInfo);
            }

            @Override
            public void onSphApiSuccess(GoodsShareBean data) {
                // Adds the goods ID to the base detail URL; for example, ID 123 gives the base URL
                // followed by "0_123.html".
                data.setGoodsDetailUrl(data.getGoodsDetailUrl() + "0_" + mGoodsData.getId() + ".html");
                mView.onLoadGoodsShareInfo(data, goods);
            }
        });

        // 是否已被喜欢
        mView.onLoadGoodsFavorite(data.getIsFavorites() == 1);

        // 加载商品评论
        mView.onLoadComment(mGoodsData.getCommon_id());

        // Signals the end of loading once each section above has been given to the view; the share
        // info arrives through its listener instead.
        mView.onLoadGoodsFinish();

        // 记录到数据库
        mDbHistory.addHistory(new GoodsDbModel(data));
    }

    /**
     * 说明：秒杀商品信息的加载
     * 先判断是否抢购中：开始时间小于当前时间，并且结束时间大于当前时间
     * 再判断是否即将开始：结束时间大于当前时间，并且开始时间大于当前时间
     * 否则为已过期
     */
    private void loadSpecTime(ProductDetailBean data) {
        // Products with no rush info get no countdown.
        if (data.getRush_info() == null) {
            mView.onEmptySpecTime();
            return;
        }

        ProductDetailRushInfo info = data.getRush_info();
        final long start_time = parseTime(info.getStart_time());
        long end_time = parseTime(info.getEnd_time());
        long currentTime = System.currentTimeMillis();

        // A running sale has started and not yet ended. Example: a sale that started 60 s ago and
        // ends in 90 s takes this branch, and the first tick shows about 90 seconds left.
        if (currentTime > start_time & end_time - currentTime > 0) {
            final long l = end_time;
            mCountDownTimer = new CountDownTimer(end_time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The remaining time is worked out again from the wall clock in whole seconds.
                    // When it reaches zero or below, the timer reports the timeout and stops
                    // itself.
                    long between = (l - System.currentTimeMillis()) / 1000;
                    if (between <= 0) {
                        onFinish();
                        cancel();
                    } else {
                        String timeDesc = "还剩" + RDate.getIntervalTime(between);
                        mView.onLoadSpecTime(true, millisUntilFinished, timeDesc);
                    }
                }

                @Override
                public void onFinish() {
                    // true marks the end of a running sale.
                    mView.onLoadSpecTimeOut(true);
                }
            };
            mCountDownTimer.start();
        } else if (currentTime < end_time & start_time - currentTime > 0) {
            mView.onLoadGoodsUpComing();

            final long l = start_time;
            mCountDownTimer = new CountDownTimer(start_time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long between = (l - System.currentTimeMillis()) / 1000;
                    if (between <= 0) {
                        onFinish();
                        cancel();
                    } else {
                        String timeDesc = RDate.getIntervalTime(between) + "后开始";
                        mView.onLoadSpecTime(true, millisUntilFinished, timeDesc);
                    }
                }

                @Override
                public void onFinish() {
                    // false marks the end of the wait for the sale to start, unlike the
                    // running-sale timer.
                    mView.onLoadSpecTimeOut(false);
                }
            };

            mCountDownTimer.start();
        } else {
            mView.onLoadGoodsExpired();
        }
    }

    @Override
    public void likeGoods(boolean isLiked) {
        if (TextUtils.isEmpty(mView.getGoodsId())) {
            // Builds an empty-data ApiException here so the view gets the same failure callback it
            // would get for an API error.
            mView.onLikeGoodsFailed(new ApiException(ApiErrorCode.ERROR_EMPTY_DATA), "商品信息错误，ID为空！");
            return;
        }

        // isLiked is passed to the API unchanged; the view is told only whether the call succeeded
        // or failed.
        mProductApi.favoriteGoods(isLiked, mView.getGoodsId(), new ApiUiListener<Void>() {
            @Override
            public void onSphFailed(ApiException ex, String msg) {
                mView.onLikeGoodsFailed(ex, msg);
            }

            @Override
            public void onSphApiSuccess(Void data) {
                mView.onLikeGoodsSuccess();
            }
        });
    }

    /**
     * 取消倒计时
     */
    @Override
    public void onDestroy() {
        // Null until a running or upcoming sale has started a timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}

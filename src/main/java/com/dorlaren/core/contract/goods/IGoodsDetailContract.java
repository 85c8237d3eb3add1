/*
 * Defines the view and presenter pair for a goods detail screen. The view supplies the goods id
 * and gets a separate callback for each piece of the page: detail, SKU and spec data, album,
 * properties, promotion descriptions, share info, comment count and favorite state. Further
 * callbacks cover upcoming, expired, finished or failed goods and a countdown. The presenter adds
 * liking or unliking and a teardown call.
 */
package com.dorlaren.core.contract.goods;

import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.core.ISphPresenter;
import com.dorlaren.core.ISphView;
import com.dorlaren.core.model.goods.GoodsDetailAlbumInfo;
import com.dorlaren.sdk.bean.ProductDetailBean;
import com.dorlaren.sdk.bean.goods.GoodsPmtDescInfo;
import com.dorlaren.sdk.bean.goods.GoodsShareBean;
import com.dorlaren.sdk.bean.goods.ProductDetailSkuBean;
import com.dorlaren.sdk.bean.goods.ProductSpecRootBean;

import java.util.ArrayList;
import java.util.HashMap;

public interface IGoodsDetailContract {

    interface View extends ISphView<Presenter> {

        /**
         * 获取商品编号
         *
         * @return
         */
        String getGoodsId();

        /**
         * Single failure callback for the detail load, carrying only a message text.
         */
        void onLoadDataFailed(String msg);

        /**
         * 受限商品 (即将开始)
         */
        void onLoadGoodsUpComing();

        /**
         * 加载元素时，下架或者售罄
         */
        void onLoadGoodsFinish();

        /**
         * 受限商品 (已过期)
         */
        void onLoadGoodsExpired();

        /**
         * 显示商品图片详情信息
         *
         * @param webUrl
         */
        void onLoadGoodsImageDetail(String webUrl);

        /**
         * 显示商品规格信息
         */
        void onLoadGoodsSku(ProductDetailSkuBean goodsKey, ProductSpecRootBean goodsValue);

        /**
         * 显示商品信息
         *
         * @param bean
         */
        void onLoadGoodsDetail(ProductDetailBean bean);

        /**
         * Album items arrive as a concrete ArrayList; onEmptyGoodsAlbumList is the separate
         * callback for the case with no album entries.
         */
        void onLoadGoodsAlbumList(ArrayList<GoodsDetailAlbumInfo> data);

        void onEmptyGoodsAlbumList();

        /**
         * 商品相关信息
         *
         * @param data
         */
        void onLoadGoodsProperty(HashMap<String, String> data);

        /**
         * Counterpart to onLoadGoodsProperty for when there are no property entries to show.
         */
        void onEmptyGoodsProperty();

        /**
         * Delivers the share data together with the SKU bean, so the view gets both in one call.
         */
        void onLoadGoodsShareInfo(GoodsShareBean shareInfo, ProductDetailSkuBean bean);

        /**
         * Promotion description list; onEmptyPmtDescList handles the case where it is empty.
         */
        void onLoadPmtDescList(ArrayList<GoodsPmtDescInfo> data);

        void onEmptyPmtDescList();

        /**
         * 显示剩余时间
         *
         * @param upComing 是否即将开始
         * @param second   秒
         * @param title   倒计时标题
         */
        void onLoadSpecTime(boolean upComing, long second, String title);

        /**
         * 此属性未定义或默认即将开始还是失效时，或者秒杀时间为空
         *
         * @param upComing 即将开始
         */
        void onLoadSpecTimeOut(boolean upComing);

        /**
         * 清空秒杀时间
         */
        void onEmptySpecTime();

        /**
         * The comment count arrives as a String rather than as a number.
         */
        void onLoadComment(String count);

        /**
         * @param isFavorite 是否收藏
         */
        void onLoadGoodsFavorite(boolean isFavorite);

        /**
         * 点赞商品
         */
        void onLikeGoodsSuccess();

        /**
         * Carries both the ApiException and a message, so the view can react to the error as well
         * as show text.
         */
        void onLikeGoodsFailed(ApiException exception, String msg);
    }

    /**
     * Besides the shared presenter calls, adds liking and a teardown call.
     */
    interface Presenter extends ISphPresenter {
        /**
         * 点赞 or 取消点赞
         *
         * @param isLiked
         */
        void likeGoods(boolean isLiked);

        /**
         * 清空所有缓存和定时器
         */
        void onDestroy();
    }
}

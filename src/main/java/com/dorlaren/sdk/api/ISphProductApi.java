package com.dorlaren.sdk.api;

import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.bean.ProductDetailBean;
import com.dorlaren.sdk.bean.ProductFavoriteBean;
import com.dorlaren.sdk.bean.goods.GoodsInfoBean;
import com.dorlaren.sdk.bean.goods.GoodsShareBean;
import com.dorlaren.sdk.bean.goods.ProductSpecRootBean;
import com.dorlaren.sdk.bean.root.BrandBean;
import com.dorlaren.sdk.bean.root.GoodsTermBean;
import com.dorlaren.sdk.option.GoodsListOptions;

import java.util.List;

/**
 * Description: 商品相关API
 */

public interface ISphProductApi {
    /**
     * 商品分类
     *
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getGoodsTerms(ApiUiListener<GoodsTermBean> onApiListener);

    /**
     * 品牌馆
     *
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getBrands(int type, ApiUiListener<BrandBean> onApiListener);

    /**
     * 商品列表
     *
     * @param goosOption    商品列表参数{@link GoodsListOptions}
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getGoodsTermList(GoodsListOptions goosOption, ApiUiListener<List<GoodsInfoBean>> onApiListener);

    /**
     * 搜索商品
     *
     * @param goosOption    商品列表参数{@link GoodsListOptions}
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getSearchGoodsList(GoodsListOptions goosOption, ApiUiListener<List<GoodsInfoBean>> onApiListener);

    /**
     * 品牌街
     *
     * @param goosOption    商品列表参数{@link GoodsListOptions}
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getBrandGoodList(GoodsListOptions goosOption, ApiUiListener<List<GoodsInfoBean>> onApiListener);

    /**
     * 商品规格
     *
     * @param goodsId       商品Id
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getProductSpec(String goodsId, ApiUiListener<ProductSpecRootBean> onApiListener);

    /**
     * 商品详情
     *
     * @param goodsId       商品Id
     * @param attrValId     属性值Id
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getProductDetail(String goodsId, String attrValId, ApiUiListener<ProductDetailBean> onApiListener);

    /**
     * 收藏商品
     *
     * @param fromApp       是否从app收藏
     * @param goodsId       商品Id
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void favoriteGoods(boolean fromApp, String goodsId, ApiUiListener<Void> onApiListener);

    /**
     * 分享信息
     *
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getGoodsShareInfo(ApiUiListener<GoodsShareBean> onApiListener);

    /**
     * 商品是否被收藏
     *
     * @param goodsId       商品Id
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void isFavorite(String goodsId, ApiUiListener<ProductFavoriteBean> onApiListener);
}

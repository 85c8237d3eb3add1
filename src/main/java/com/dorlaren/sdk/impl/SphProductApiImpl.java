/*
 * Wraps the goods, brand and favourite endpoints. Most calls go through request or requestList
 * with a relative path; isFavorite and getGoodsShareInfo use requestFullUrl with a getV1ApiUrl
 * path instead. The three goods-list methods read every filter and paging value from one
 * GoodsListOptions. They differ only in the path and in the first key: brand_id, class_id or
 * keyword. Every response reaches the caller's listener unchanged.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.galvaren.core.sdk.ApiParams;
import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.api.ISphProductApi;
import com.dorlaren.sdk.bean.ProductDetailBean;
import com.dorlaren.sdk.bean.ProductFavoriteBean;
import com.dorlaren.sdk.bean.goods.GoodsInfoBean;
import com.dorlaren.sdk.bean.goods.GoodsShareBean;
import com.dorlaren.sdk.bean.goods.ProductSpecRootBean;
import com.dorlaren.sdk.bean.root.BrandBean;
import com.dorlaren.sdk.bean.root.GoodsTermBean;
import com.dorlaren.sdk.option.GoodsListOptions;

import java.util.List;

public class SphProductApiImpl extends SphBaseApiImpl implements ISphProductApi {

    public SphProductApiImpl(Context context) {
        super(context);
    }

    @Override
    public void getProductDetail(String specId, String goods_id, ApiUiListener<ProductDetailBean> listener) {
        // specId is sent as special_id, the same key that cart/add uses.
        request("goods/detail", newParams().add("goods_id", goods_id).add("special_id", specId), ProductDetailBean.class, listener);
    }

    @Override
    public void getProductSpec(String goodsId, ApiUiListener<ProductSpecRootBean> listener) {
        request("goods/detail/specsku", newParams().add("goods_id", goodsId), ProductSpecRootBean.class, listener);
    }

    @Override
    public void isFavorite(String goods_id, ApiUiListener<ProductFavoriteBean> listener) {
        requestFullUrl(getV1ApiUrl("Product/isfavorite"), newParams().add("goods_id", goods_id), ProductFavoriteBean.class, listener);
    }

    @Override
    public void favoriteGoods(boolean isFavorite, String goodsId, ApiUiListener<Void> listener) {
        // One method covers both directions: true adds and false deletes. type is fixed to "3",
        // and the goods id goes under the general key id.
        request(isFavorite ? "member/favorite/add" : "member/favorite/delete", newParams().add("type", "3").add("id", goodsId), Void.class, listener);
    }

    @Override
    public void getGoodsTerms(ApiUiListener<GoodsTermBean> listener) {
        // No parameter object is sent at all; null is passed rather than newParams().
        request("goods/cat/list", null, GoodsTermBean.class, listener);
    }

    @Override
    public void getBrands(int page, ApiUiListener<BrandBean> listener) {
        // Starts from new ApiParams(), not newParams(), and fixes the page size at 20, like the
        // order list.
        request("goods/brand/list", new ApiParams().add("page", page).add("page_num", 20), BrandBean.class, listener);
    }

    @Override
    public void getBrandGoodList(GoodsListOptions options, ApiUiListener<List<GoodsInfoBean>> listener) {
        // options must be non-null. hasStock true sends stock=1 and false sends 0, and the page
        // size comes from the options rather than a constant.
        requestList("brand/goods/list", new ApiParams()
                .add("brand_id", options.getBrandId())
                .add("property", options.getProperty())
                .add("sort", options.getGoodsSortMethod())
                .add("stock", options.isHasStock() ? 1 : 0)
                .add("page", options.getPage())
                .add("page_num", options.getPageNum()), GoodsInfoBean.class, listener);
    }

    @Override
    public void getGoodsTermList(GoodsListOptions options, ApiUiListener<List<GoodsInfoBean>> listener) {
        // Same keys as getBrandGoodList, except class_id, which is taken from getTermId.
        requestList("class/goods/list", new ApiParams()
                .add("class_id", options.getTermId())
                .add("property", options.getProperty())
                .add("sort", options.getGoodsSortMethod())
                .add("stock", options.isHasStock() ? 1 : 0)
                .add("page", options.getPage())
                .add("page_num", options.getPageNum()), GoodsInfoBean.class, listener);
    }

    @Override
    public void getSearchGoodsList(GoodsListOptions options, ApiUiListener<List<GoodsInfoBean>> listener) {
        // Same filters again, but the list is selected by the search keyword.
        requestList("keyword/goods/list", new ApiParams()
                .add("keyword", options.getKeyword())
                .add("property", options.getProperty())
                .add("sort", options.getGoodsSortMethod())
                .add("stock", options.isHasStock() ? 1 : 0)
                .add("page", options.getPage())
                .add("page_num", options.getPageNum()), GoodsInfoBean.class, listener);
    }

    @Override
    public void getGoodsShareInfo(ApiUiListener<GoodsShareBean> listener) {
        // Sends an empty new ApiParams() to a full v1 URL.
        requestFullUrl(getV1ApiUrl("Setting/getGoodsShare"), new ApiParams(), GoodsShareBean.class, listener);
    }
}

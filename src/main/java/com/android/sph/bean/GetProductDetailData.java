/*
 * Adds three lists on top of ProductDetailBean; each getter returns the stored list itself, and
 * each is null until set.
 */
package com.android.sph.bean;

import com.dorlaren.sdk.bean.ProductDetailBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品详情（goods/detail）的数据，与 ProductDetailBean 是同一份数据；这里加上老接口另外读的
 * 图片列表、规格值和 SKU 列表。
 */
public class GetProductDetailData extends ProductDetailBean {

	private ArrayList<GetProductDetailDataGoodsImagesList> goods_images_list;
	/**
	 * Each map is one spec value's string pairs; nothing in this class fixes which keys it holds.
	 */
	private ArrayList<HashMap<String, String>> spec_value_list;
	/**
	 * Items are GetProductDetailDataSku_list, which adds nothing to the spec-page SKU type, so SKU
	 * fields are shared with that screen.
	 */
	private ArrayList<GetProductDetailDataSku_list> sku_list;

	public ArrayList<GetProductDetailDataGoodsImagesList> getGoods_images_list() {
		return goods_images_list;
	}

	public void setGoods_images_list(ArrayList<GetProductDetailDataGoodsImagesList> goods_images_list) {
		this.goods_images_list = goods_images_list;
	}

	public ArrayList<HashMap<String, String>> getSpec_value_list() {
		return spec_value_list;
	}

	public void setSpec_value_list(ArrayList<HashMap<String, String>> spec_value_list) {
		this.spec_value_list = spec_value_list;
	}

	public ArrayList<GetProductDetailDataSku_list> getSku_list() {
		return sku_list;
	}

	public void setSku_list(ArrayList<GetProductDetailDataSku_list> sku_list) {
		this.sku_list = sku_list;
	}
}

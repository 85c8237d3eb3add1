package com.android.sph.bean;

/**
 * 商品详情里的一个 SKU，与规格接口里的 SKU 是同一份数据
 */
public class GetProductDetailDataSku_list extends GetProductSpecMainpageDataSku_list {

	/**
	 * Adds no fields. This value versions only this subclass's serialized form.
	 */
	private static final long serialVersionUID = 1L;
}

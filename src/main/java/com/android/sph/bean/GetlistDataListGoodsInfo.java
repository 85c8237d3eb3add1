/*
 * Reuses its parent type's fields unchanged under this package's name.
 */
package com.android.sph.bean;

/**
 * 专场的商品信息，与 com.dorlaren.sdk.bean.module.GetlistDataListGoodsInfo 是同一份数据
 */
public class GetlistDataListGoodsInfo extends com.dorlaren.sdk.bean.module.GetlistDataListGoodsInfo {

	private static final long serialVersionUID = 1L;
}

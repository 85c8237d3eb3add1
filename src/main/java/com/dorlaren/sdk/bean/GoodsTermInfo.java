package com.dorlaren.sdk.bean;

import com.android.sph.bean.CategoryGoodsDataInfo;

/**
 * 商品分类：分类ID（catid）、名称和图片，字段同 CategoryGoodsDataInfo。
 */
public class GoodsTermInfo extends CategoryGoodsDataInfo {
}

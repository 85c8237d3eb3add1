package com.dorlaren.sdk.bean.goods;

/**
 * 商品详情里的促销说明（pmt_info）
 */
public class GoodsPmtDescInfo {
}

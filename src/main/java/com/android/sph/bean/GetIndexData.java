package com.android.sph.bean;

/**
 * 首页模块接口的一项，与 com.dorlaren.sdk.bean.module.GetIndexData 是同一份数据
 */
public class GetIndexData extends com.dorlaren.sdk.bean.module.GetIndexData {
}

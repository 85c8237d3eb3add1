package com.android.sph.bean;

/**
 * 首页模块，与 com.dorlaren.sdk.bean.module.ModuleData 是同一份数据
 */
public class ModuleData<T> extends com.dorlaren.sdk.bean.module.ModuleData<T> {
}

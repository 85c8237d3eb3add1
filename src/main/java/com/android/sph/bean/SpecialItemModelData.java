package com.android.sph.bean;

/**
 * 特惠专场单品数据模型
 */
public class SpecialItemModelData extends ModuleData<GetlistListBean> {

}

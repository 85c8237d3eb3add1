package com.android.sph.bean;

/**
 * 特惠专场数据模型
 */
public class SpecialModelData extends ModuleData<GetlistData> {

}

package com.dorlaren.sdk.bean.module;

/**
 *
 * Description 专场一条数据
 */
public class SpecialItemModelData extends ModuleData<GetlistListBean>{

}

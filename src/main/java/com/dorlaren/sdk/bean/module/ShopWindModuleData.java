package com.dorlaren.sdk.bean.module;

/**
 *
 * Description 橱窗
 */
public class ShopWindModuleData extends ModuleData<ShopWindowModuleInfo>{

}

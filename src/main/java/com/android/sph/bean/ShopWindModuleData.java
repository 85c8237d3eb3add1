package com.android.sph.bean;

/**
 * Shop window module whose payload is a single window object, not a list.
 */
public class ShopWindModuleData extends ModuleData<ShopWindowModuleInfo> {

}

package com.dorlaren.sdk.bean.module;

import java.util.List;

/**
 *
 * Description 广告位
 */
public class AdModuleData extends ModuleData<List<AdModuleInfo>>{

}

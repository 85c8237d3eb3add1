package com.dorlaren.sdk.bean.module;

import java.util.List;

/**
 *
 * Description 有可能是一个或者多个
 */
public class FunctionNavigationModuleData extends ModuleData<List<FunctionNavigationModuleInfo>>{

}

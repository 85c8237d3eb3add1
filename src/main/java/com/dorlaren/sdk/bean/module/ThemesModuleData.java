package com.dorlaren.sdk.bean.module;

/**
 *
 * Description 主题
 */
public class ThemesModuleData extends ModuleData<ThemesModuleInfo>{

}

/*
 * Controller contract with the four lifecycle callbacks of a screen plus access to the view it
 * drives.
 */
package com.galvaren.ui.module;

import android.os.Bundle;

/**
 * 功能描述：模块的Controller基类
 */
public interface IModuleController {

    void onCreate(Bundle savedInstanceState);


    void onResume();

    void onPause();

    void onDestroy();

    /**
     * 获取controller的view,这里一般指的是列表的适配器
     * */
    IModuleControllerView getControllerView();
}

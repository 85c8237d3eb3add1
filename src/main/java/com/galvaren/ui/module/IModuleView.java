package com.galvaren.ui.module;

import android.view.View;

/**
 * 功能描述：模块的view接口，只一个UI的View
 */
public interface IModuleView<T> {

    /**
     * 实例化view,如果不绑定数据，整个列表的适配器会自动拦截getView方法的填充数据操作
     *
     * @return {@link View}
     */
    View inflate();

    /**
     * 绑定Controller，调用getView的time，构造完view所做的操作
     */
    void bindController(IModuleController moduleController);

    /**
     * 当数据列表发生变化时，UI操作,一般指的是IModuleListView接口调用notifyDataSetChange方法后触发
     */
    void fillData(T data);

}

package com.galvaren.ui.module;

import java.util.List;

/**
 * 功能描述：模块的view接口，所有模块提供的view只能实现此接口，这个接口是数据+UI列表的view
 */
public interface IModuleListView<T> extends IModuleView<List<T>> {

    /**
     * 当数据列表发生变化时，通知刷新UI
     */
    void notifyDataSetChange(List<T> dataList);

}

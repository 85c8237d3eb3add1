/*
 * Base controller that keeps its view and that view's Context from construction for subclasses,
 * and supplies empty resume, pause and destroy callbacks while leaving onCreate to subclasses.
 */
package com.galvaren.ui.module;

import android.content.Context;

/**
 * 功能描述：模块的Controller基类
 */
public abstract class BaseModuleController<V extends IModuleControllerView> implements IModuleController {


    public BaseModuleController(V view) {
        this.mView = view;
        // The view must be non-null and able to return its Context at construction time.
        mContext = view.getModuleContext();
    }


    protected V mView;
    protected Context mContext;
    /**
     * 获取controller的view,这里一般指的是列表的适配器
     */
    @Override
    public V getControllerView() {
        return mView;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {

    }
}

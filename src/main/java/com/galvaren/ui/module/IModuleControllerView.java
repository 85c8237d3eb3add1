/*
 * The view side of a module controller, whose one duty is supplying the Context the controller
 * works in.
 */
package com.galvaren.ui.module;

import android.content.Context;

public interface IModuleControllerView {

    /** 模块依赖的UI的Context，一般Activity,如果时FragmentActivity,调用者要用getSupportFragmentManager获取v4包的FragmentManager
     *
     * @return {@link Context}
     * */
    Context getModuleContext();


}

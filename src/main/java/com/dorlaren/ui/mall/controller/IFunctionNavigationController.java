/*
 * Controller contract for the navigation strip: it receives the model of each tapped item, and its
 * view type adds no methods.
 */
package com.dorlaren.ui.mall.controller;

import com.galvaren.ui.module.IModuleController;
import com.galvaren.ui.module.IModuleControllerView;
import com.dorlaren.ui.mall.model.FunctionNavigationModel;

public interface IFunctionNavigationController extends IModuleController{
    interface IView extends IModuleControllerView{
    }

    void onItemClick(FunctionNavigationModel dataModel);
}

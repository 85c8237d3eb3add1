/*
 * Module controller contract for spec goods items, handling a tap on an item and a request to open
 * its full video.
 */
package com.dorlaren.ui.mall.controller;

import com.galvaren.ui.module.IModuleController;
import com.galvaren.ui.module.IModuleControllerView;
import com.dorlaren.ui.mall.model.SpecGoodsModel;

public interface ISpecGoodsItemController extends IModuleController{
    void onItemClick(SpecGoodsModel dataModel);

    void onJumpToFullVideo(SpecGoodsModel dataModel);

    interface IView extends IModuleControllerView{
    }
}

/*
 * Controller contract for shop display items, receiving item taps and full-video requests; its
 * view takes a model through onLoadFirstView.
 */
package com.dorlaren.ui.mall.controller;

import com.galvaren.ui.module.IModuleControllerView;
import com.dorlaren.ui.mall.model.ShopDisplayModel;

public interface IShopDisplayController {
    interface IView extends IModuleControllerView{
        void onLoadFirstView(ShopDisplayModel dataModel);
    }

    void onItemClick(ShopDisplayModel dataModel);
    void onJumpToFullVideo(ShopDisplayModel dataModel);

}

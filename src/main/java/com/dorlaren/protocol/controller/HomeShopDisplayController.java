/*
 * Controller for the home shop-display module. It turns item taps into navigation and video taps
 * into the full-video screen. Theme items and ordinary goods take different routes, chosen per tap
 * from the model's isThemes flag.
 */
package com.dorlaren.protocol.controller;

import android.os.Bundle;

import com.galvaren.ui.module.BaseModuleController;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.protocol.IGoodsSortListContract;
import com.dorlaren.ui.mall.controller.IShopDisplayController;
import com.dorlaren.ui.mall.model.ShopDisplayModel;

public class HomeShopDisplayController extends BaseModuleController<IShopDisplayController.IView> implements IShopDisplayController {


    public HomeShopDisplayController(IView view) {
        super(view);
    }

    @Override
    public void onCreate(Bundle bundle) {

    }

    @Override
    public void onItemClick(ShopDisplayModel m) {
        // Theme items open the goods sort list in SORTTYPE_SPECIAL mode for the item's specId,
        // name and thumbnail. Every other item goes through autoJump with goodsName used as the
        // title argument.
        if (m.isThemes) {
            SphActivityManager.jumpToGoodsSortListActivity(mContext, IGoodsSortListContract.SORTTYPE_SPECIAL, m.specId, m.goodsName, m.thumbImageUrl);
        } else {
            SphActivityManager.autoJump(mContext, m.goodsName, m.type, m.url,
                    m.specId, m.goodsId, m.specType, false);
        }
    }

    @Override
    public void onJumpToFullVideo(ShopDisplayModel m) {
        // The video is looked up by videoId and tied to goodsId, with the last flag fixed to
        // false.
        SphActivityManager.jumpToFullVideo(mContext, m.goodsName, m.videoId, m.goodsId, false);
    }

}

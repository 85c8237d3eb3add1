/*
 * Handles taps on home-screen ad items by passing the tapped model's fields to
 * SphActivityManager.autoJump.
 */
package com.dorlaren.protocol.controller;

import com.dorlaren.app.SphActivityManager;
import com.dorlaren.ui.ad.controller.impl.AdViewControllerImpl;
import com.dorlaren.ui.ad.model.AdViewModel;
import com.dorlaren.ui.ad.view.AdView;

public class HomeAdController extends AdViewControllerImpl {

    public HomeAdController(AdView view) {
        super(view);
    }

    @Override
    public void onItemClick(AdViewModel m) {
        // The final false goes into autoJump's last flag; HomeSpecController passes the model's
        // isTobe there instead.
        SphActivityManager.autoJump(mContext, m.title, m.type, m.url,
                m.specId, m.goodsId, m.specType, false);
    }


}

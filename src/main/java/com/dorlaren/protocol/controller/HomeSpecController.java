/*
 * Handles special-goods items by forwarding item taps and video taps to SphActivityManager. It
 * keeps its view and that view's module context. Its lifecycle callbacks do nothing.
 */
package com.dorlaren.protocol.controller;

import android.content.Context;
import android.os.Bundle;

import com.galvaren.ui.module.IModuleControllerView;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.ui.mall.controller.ISpecGoodsItemController;
import com.dorlaren.ui.mall.model.SpecGoodsModel;

public class HomeSpecController implements ISpecGoodsItemController {
    /**
     * Public and held directly, because this class implements ISpecGoodsItemController itself
     * instead of extending BaseModuleController.
     */
    public ISpecGoodsItemController.IView mView;
    private Context mContext;

    public HomeSpecController(ISpecGoodsItemController.IView view) {
        mView = view;
        // The context is read once here, so the view must already return its module context when
        // it is passed in.
        mContext = mView.getModuleContext();
    }

    @Override
    public void onCreate(Bundle bundle) {

    }

    @Override
    public void onItemClick(SpecGoodsModel m) {
        // Unlike the other home controllers, this passes coverUrl as the url argument and forwards
        // the model's isTobe flag rather than false.
        SphActivityManager.autoJump(mContext, m.goodsName, m.type, m.coverUrl,
                m.specId, m.goodsId, m.specType, m.isTobe);
    }

    @Override
    public void onJumpToFullVideo(SpecGoodsModel m) {
        // The same isTobe flag is forwarded to the full-video screen.
        SphActivityManager.jumpToFullVideo(mContext, m.goodsName, m.videoId, m.goodsId, m.isTobe);
    }

    @Override
    public IModuleControllerView getControllerView() {
        return mView;
    }

    /**
     * Pause, resume and destroy need no handling because no request or listener is held.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }
}

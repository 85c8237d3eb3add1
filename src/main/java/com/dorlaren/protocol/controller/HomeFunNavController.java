/*
 * Controller for the home function-navigation module: a tap on a navigation entry becomes an
 * autoJump call built from that entry's model, and view wiring and mContext come from
 * BaseModuleController.
 */
package com.dorlaren.protocol.controller;

import android.os.Bundle;

import com.galvaren.ui.module.BaseModuleController;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.ui.mall.controller.IFunctionNavigationController;
import com.dorlaren.ui.mall.model.FunctionNavigationModel;

public class HomeFunNavController extends BaseModuleController<IFunctionNavigationController.IView>
        implements IFunctionNavigationController {


    public HomeFunNavController(IView view) {
        super(view);
    }


    @Override
    public void onItemClick(FunctionNavigationModel m) {
        // The entry's title, type, url, spec and goods ids and spec type pass through unchanged,
        // with the last autoJump flag fixed to false.
        SphActivityManager.autoJump(mContext, m.title, m.type, m.url,
                m.specId, m.goodsId, m.specType, false);
    }

    /**
     * No setup happens on creation; this controller holds no fields of its own.
     */
    @Override
    public void onCreate(Bundle bundle) {

    }
}

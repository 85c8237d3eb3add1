package com.dorlaren.ui.ad.controller;

import com.galvaren.ui.module.IModuleController;
import com.galvaren.ui.module.IModuleControllerView;
import com.dorlaren.ui.ad.model.AdViewModel;

public interface IAdViewController extends IModuleController{
    /**
     * Zero or below stops auto play; with one ad or fewer nothing happens.
     */
    public void setAutoPlayTime(int timeMills);
    public void onItemClick(AdViewModel model);
    public static interface IView extends IModuleControllerView{
        /**
         * Called to move the ad display to the given position.
         */
        void onAutoPlaySetCurrentItem(int position);
        int getAdCount();
        int getCurrentAdIndex();
    }
}

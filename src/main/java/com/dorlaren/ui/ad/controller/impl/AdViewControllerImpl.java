/*
 * Drives ad auto play: a Timer task picks the next index on a timer thread and posts it through a
 * Handler to the view, while mEnablePlay and mTimerTask mark an active run.
 */
package com.dorlaren.ui.ad.controller.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galvaren.ui.module.BaseModuleController;
import com.dorlaren.ui.ad.controller.IAdViewController;
import com.dorlaren.ui.ad.model.AdViewModel;

import java.util.Timer;
import java.util.TimerTask;

public class AdViewControllerImpl extends BaseModuleController<IAdViewController.IView> implements IAdViewController{
    /**
     * Shared by every run; stopAutoPlay cancels only the task.
     */
    private final Timer mTimer = new Timer();

    private TimerTask mTimerTask;
    private boolean mEnablePlay = false;
    private int mCurrentIndex = 0;
    private int mAdCount;
    public AdViewControllerImpl(IAdViewController.IView view) {
        super(view);
    }

    @Override
    public void setAutoPlayTime(final int timeMills) {
        // The task reads this field, so it uses the count from the latest call, not a live value.
        mAdCount = mView.getAdCount();
        if (mAdCount <=1){
            return;
        }
        if (timeMills <= 0){
            stopAutoPlay();
            return;
        }
        // Ignores the call while a task is running, so a new interval needs a call with zero or
        // less first.
        if (mEnablePlay || mTimerTask !=null){
            return;
        }

        mEnablePlay = true;
        // Play resumes from the ad the view shows now rather than from 0.
        mCurrentIndex = mView.getCurrentAdIndex();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (!mEnablePlay){
                    mCurrentIndex = 0;
                    this.cancel();
                    mTimerTask = null;
                }else{
                    // Wraps around: with 3 ads the posted indices run 0, 1, 2, 0, and so on.
                    if (mCurrentIndex >= mAdCount){
                        mCurrentIndex = 0;
                    }
                    //自一加
                    Message.obtain(mHandler, 0, mCurrentIndex, mCurrentIndex).sendToTarget();
                    mCurrentIndex++;
                }

            }
        };

        // Zero delay, so the first index is posted at once, then every timeMills ms.
        mTimer.schedule(mTimerTask, 0, timeMills);
    }

    @Override
    public void onItemClick(AdViewModel adModel) {
    }

    private void stopAutoPlay(){
        mEnablePlay = false;
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = null;
    }

    @Override
    public void onCreate(Bundle bundle) {

    }

    @Override
    public void onDestroy() {
        stopAutoPlay();
    }

    /**
     * Built during construction, so it runs on the constructing thread's Looper and moves timer
     * indices onto that thread before the view is touched.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mView != null) {
                mView.onAutoPlaySetCurrentItem(msg.arg1);
            }
            return false;
        }
    });
}

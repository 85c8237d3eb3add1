/*
 * Runs a splash countdown. startWattingThread ticks once a second on a Timer thread and posts
 * messages to a Handler made in onCreate, which calls onWattingTimePass with the seconds left and
 * finally onWattingTimeOut. Timeout opens the guide on first run and the main screen otherwise,
 * then raises the run count in VideoStoreConfig. Subclasses fill in the empty hooks and call
 * startWattingThread after onCreate, since the handler and config are created there.
 */
package com.dorlaren.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorlaren.android.config.VideoStoreConfig;

import java.util.Timer;
import java.util.TimerTask;

public class WelComeActivity extends Activity {
    private int mWaittingTime = 3;
    private int mCurrentTimePass = 0;
    private WattingTimeHandler mWattingTimeHandler;
    private VideoStoreConfig mConfig;

    protected void setWattingTime(int nSecond){
        mWaittingTime = nSecond;
    }
    protected void onWattingTimePass(int nSecond){

    }
    protected void onWattingTimeOut(){
        // isFirstRun is read before addRunFrequency, so the first launch still sees a count of
        // zero and goes to the guide.
        if(mConfig.isFirstRun()){
            Log.d("rae","跳转到引导页");
            gotoGuidActivity();
        }else{
            Log.d("rae","跳转到主页");
            gotoMainActivity();
        }
        mConfig.addRunFrequency();
    }
    protected void gotoMainActivity(){

    }
    protected void gotoGuidActivity(){

    }
    protected void startWattingThread(){
        Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                // With the default 3: the first tick sees 3 and reports 3, the second sees 2 and
                // reports 2, and the third sees 1 and times out, about three seconds after the
                // start.
                int waittingtime = mWaittingTime - mCurrentTimePass;
                Log.d("rae","waittingtime = "+waittingtime);
                if (waittingtime <= 1) {
                    cancel();
                    // Resetting the count lets a later startWattingThread call run the full wait
                    // again.
                    mCurrentTimePass = 0;
                    Message.obtain(mWattingTimeHandler,
                            WattingTimeHandler.ON_WATTING_TIME_OUT).sendToTarget();
                } else {
                    Message.obtain(mWattingTimeHandler,
                            WattingTimeHandler.ON_WATTING_TIME_PASS,
                            waittingtime,
                            waittingtime).sendToTarget();
                    ++mCurrentTimePass;
                }
            }
        }, 1000, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = new VideoStoreConfig(this);
        mWattingTimeHandler = new WattingTimeHandler();
    }
    /**
     * Created on the main thread in onCreate, so the hooks run on that thread and may touch views.
     */
    class WattingTimeHandler extends Handler{
        public static final int ON_WATTING_TIME_PASS = 0;
        public static final int ON_WATTING_TIME_OUT  = 1;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case ON_WATTING_TIME_PASS:
                    onWattingTimePass(msg.arg1);
                    break;
                case ON_WATTING_TIME_OUT:
                    onWattingTimeOut();
                    break;
            }
        }
    }
}

/*
 * Base splash screen with a countdown: subclasses set the wait, call startWattingThread and
 * override the routing and tick hooks. A Timer thread ticks every second after a one-second delay
 * and posts messages to a Handler created in onCreate, so the hooks run on the main thread. When
 * the countdown ends it routes to the guide or the main screen by the first-run flag and then
 * records one more run.
 */
package com.dorlaren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorlaren.app.VideoStoreConfig;

import java.util.Timer;
import java.util.TimerTask;

public class WelComeActivity extends Activity {
	private VideoStoreConfig mConfig;
	private int mWaittingTime = 3;// 默认等待时间 3s
	/**
	 * Ticks already counted; reset to 0 when the countdown ends so a later start begins again.
	 */
	private int mCurrentTimePass = 0;

	private WattingTimeHandler mWattingTimeHandler;

	protected void setWattingTime(int time) {
		this.mWaittingTime = time;
	}

	protected void onWattingTimePass(int remainingTime) {
	}

	protected void onWattingTimeOut() {
		// The first-run check happens before addRunFrequency, so the current launch's count is not
		// yet included.
		if (mConfig.isFirstRun()) {
			Log.d("rae", "跳转到引导页");
			gotoGuidActivity();
		} else {
			Log.d("rae", "跳转到主页");
			gotoMainActivity();
		}
		mConfig.addRunFrequency();
	}

	/**
	 * 跳到主页
	 */
	protected void gotoMainActivity() {
	}

	/**
	 * 跳转到引导页
	 */
	protected void gotoGuidActivity() {
	}

	/*** 开始倒计时 **/
	protected void startWattingThread() {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// With the default 3: tick one gives 3 and posts 0, tick two gives 2, tick three
				// gives 1 and posts 1, so the timeout arrives about three seconds after start.
				final int waittingtime = mWaittingTime - mCurrentTimePass;
				Log.d("rae", "waittingtime = " + waittingtime);
				if (waittingtime <= 1) {
					// Cancels only this task; the Timer object itself is not cancelled here.
					cancel();
					mCurrentTimePass = 0;
					// 跳转到主页或者引导页
					Message.obtain(mWattingTimeHandler, 1).sendToTarget();
				} else {
					Message.obtain(mWattingTimeHandler, 0, waittingtime, waittingtime).sendToTarget();
					mCurrentTimePass++;
				}
			}

		}, 1000, 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mConfig = new VideoStoreConfig(this);
		// Created on the main thread in onCreate, so startWattingThread must be called after this
		// or messages have no target.
		mWattingTimeHandler = new WattingTimeHandler();

	}

	class WattingTimeHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// arg1 carries the remaining seconds before this tick.
				onWattingTimePass(msg.arg1);
				break;
			case 1:
				onWattingTimeOut();
				break;
			default:
				break;
			}
		}
	}
}

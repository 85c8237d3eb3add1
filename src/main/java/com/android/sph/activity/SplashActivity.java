/*
 * Shows the splash layout and starts the base class's waiting thread. The two overrides each open
 * their target screen and finish the splash, so Back never returns to it.
 */
package com.android.sph.activity;

import android.content.Intent;
import android.os.Bundle;

import com.android.sph.R;
import com.dorlaren.activity.WelComeActivity;

/**
 * 启动页：等待结束后第一次运行进引导页，以后直接进主页
 */
public class SplashActivity extends WelComeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_splash);
		startWattingThread();
	}

	@Override
	protected void gotoMainActivity() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	protected void gotoGuidActivity() {
		startActivity(new Intent(this, GuideActivity.class));
		finish();
	}
}

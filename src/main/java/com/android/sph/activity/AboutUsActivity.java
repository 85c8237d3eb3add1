/*
 * Sets up the about screen: inflates its layout, sets the title and fills the version label with
 * "v" followed by the version name that DisplayManager reads for this context.
 */
package com.android.sph.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.android.sph.R;
import com.dorlaren.activity.SphBaseActivity;
import com.galvaren.core.hardware.DisplayManager;

/**
 * 关于我们：应用图标、名称和版本
 */
public class AboutUsActivity extends SphBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		setTitle("关于我们");
		((TextView) findViewById(R.id.tv_about_version)).setText("v" + DisplayManager.getInstances(this).getVersionName());
	}
}

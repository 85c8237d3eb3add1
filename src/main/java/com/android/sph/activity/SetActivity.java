/*
 * Settings screen that shows the app version, clears the internal cache, opens the about page and
 * checks for updates. The update check goes through the setting API from getApiV2Factory, shows a
 * loading indicator, and on success opens SphCheckUpdateDialog with the returned update data.
 */
package com.android.sph.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.class_.DataCleanManager;
import com.galvaren.core.hardware.DisplayManager;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.activity.SphBaseActivity;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.sdk.api.ISphSettingApi;
import com.dorlaren.sdk.bean.AppUpdateBean;
import com.dorlaren.view.SphCheckUpdateDialog;
import com.dorlaren.widget.UIProgress;

public class SetActivity extends SphBaseActivity implements View.OnClickListener {
	private TextView mVersionNameView;
	private ISphSettingApi mSettingApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		mSettingApi = getApiV2Factory().getSettingApi();
		((TextView) findViewById(R.id.title_bar_tv)).setText("设置");
		mVersionNameView = (TextView) findViewById(R.id.tv_setting_version_name);
		// The version name is prefixed with "v", so "1.2.0" is shown as "v1.2.0".
		mVersionNameView.setText("v" + DisplayManager.getInstances(this).getVersionName());
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.clear_memory).setOnClickListener(this);
		findViewById(R.id.about_us).setOnClickListener(this);
		findViewById(R.id.rl_setting_check_update).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.clear_memory:
			DataCleanManager.cleanInternalCache(this);
			// The toast is shown as soon as cleanInternalCache returns.
			UIProgress.showToast(this, "缓存已经清除啦");
			break;
		case R.id.about_us:
			Intent aboutUs = new Intent(this, AboutUsActivity.class);
			startActivity(aboutUs);
			break;
		case R.id.rl_setting_check_update:
			checkUpdate();
			break;
		case R.id.rl_setting_dev_tool:
			SphActivityManager.jumpToDevTool(this);
			break;
		}
	}

	/**
	 * 检查更新
	 */
	private void checkUpdate() {
		// The loading indicator stays up until one of the two callbacks dismisses it. A failure
		// dismisses it with the API's message.
		UIProgress.showLoading(this);
		// null is passed as the first argument, and the result arrives in the listener.
		mSettingApi.checkUpdate(null, new ApiUiListener<AppUpdateBean>() {
			@Override
			public void onSphFailed(ApiException error, String msg) {
				UIProgress.dismissLoading(msg);
			}
			@Override
			public void onSphApiSuccess(AppUpdateBean m) {
				UIProgress.dismissLoading();
				// The dialog is built from the returned AppUpdateBean with this activity's
				// context.
				new SphCheckUpdateDialog(SetActivity.this.getContext(), m).show();
			}
		});
	}
}

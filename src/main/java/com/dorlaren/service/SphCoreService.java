/*
 * Background service whose only customisation is supplying a new SphCoreServiceBinder, built
 * around this service, on each binder request.
 */
package com.dorlaren.service;

import android.os.IBinder;

import com.dorlaren.app.AbsSphCoreServices;

/**
 * 壳后台服务：壳的服务在此实现
 */
public class SphCoreService extends AbsSphCoreServices {
	private static final String TAG = "SphCoreService";

	@Override
	protected IBinder getSphCoreServicesBinder() {
		return new SphCoreServiceBinder(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
}

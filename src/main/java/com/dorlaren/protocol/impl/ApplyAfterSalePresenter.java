/*
 * Presents the after-sale form. At construction it gets the return API and binds the core service,
 * whose binder then carries the upload of each refund item. Return reasons come from the return
 * API and go to the view. Submitting needs the binder to be connected, and onDestroy must be
 * called to unbind the service.
 */
package com.dorlaren.protocol.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.sph.bean.GetReturnresonData;
import com.android.sph.bean.WaitRefundData;
import com.dorlaren.protocol.IApplyAfterSaleContract;
import com.dorlaren.sdk.IReturnApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;
import com.dorlaren.service.SphCoreService;
import com.dorlaren.service.SphCoreServiceBinder;

import java.util.List;

public class ApplyAfterSalePresenter extends BasePresenter<IApplyAfterSaleContract.IView> implements
		IApplyAfterSaleContract {
	IReturnApi mReturnApi;
	/**
	 * 视频上传服务
	 */
	private SphCoreServiceBinder mBinder;

	/**
	 * 视频上传服务的连接对象
	 */
	private ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Cleared on disconnect so that a later submit reports the error instead of using a
			// binder that is no longer connected.
			mBinder = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mBinder = (SphCoreServiceBinder) service;
		}
	};

	public ApplyAfterSalePresenter(Context context, IView view) {
		super(context, view);
		mReturnApi = getSphApiFactory().getReturnApi();
		// Binding is asynchronous: mBinder stays null until onServiceConnected runs, so a submit
		// made right after construction fails with the error message.
		bindServices();
	}

	/**
	 * 绑定服务
	 */
	private void bindServices() {
		Intent intent = new Intent(mContext, SphCoreService.class);
		mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * 断开绑定
	 */
	private void unbindServices() {
		mContext.unbindService(mServiceConnection);
	}

	@Override
	public void CommitAfterSaleApply() {
		if (mBinder == null) {
			mView.onloadError("视频上传服务未启动");
		} else {
			List<WaitRefundData> mList = mView.getRefundDatas();
			// Each item goes to the binder with the inherited user id and access key; an empty
			// list uploads nothing and gives the view no callback.
			for (WaitRefundData item : mList) {
				mBinder.uploadFile(getUserId(), getAccessKey(), item);
			}
		}
	}

	@Override
	public void loadReturnReason() {
		mReturnApi.getReturnReson(new SphUiListener<GetReturnresonData>() {

			@Override
			public void onSphFailed(SphApiException ex, String msg) {
				mView.onloadError(msg);
			}

			@Override
			public void onSphApiSuccess(GetReturnresonData data) {
				mView.loadReturnReason(data.getResult());
			}

		});
	}

	@Override
	public void onDestroy() {
		unbindServices();
	}

}

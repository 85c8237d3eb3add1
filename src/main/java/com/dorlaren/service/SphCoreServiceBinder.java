/*
 * Binder for the core service that keeps the context it was given and hands refund uploads to a
 * RefundUploadManager.
 */
package com.dorlaren.service;

import android.content.Context;

import com.android.sph.bean.WaitRefundData;
import com.dorlaren.app.AbsSphCoreServicesBinder;
import com.dorlaren.video.RefundUploadManager;

/**
 * 壳后台服务
 * 壳的服务内部方法在此实现
 */
public class SphCoreServiceBinder extends AbsSphCoreServicesBinder {
    private final Context mContext;

    public SphCoreServiceBinder(Context applicationContext) {
        super(applicationContext);
        mContext = applicationContext;
    }

    /**
     * 后台提交售后申请：上传凭证图片和视频后提交退货申请，结果以通知告知
     */
    public void uploadFile(String userId, String accessKey, WaitRefundData refundData) {
        // Each call builds a fresh manager and starts it, and no state is kept between calls.
        new RefundUploadManager(mContext, userId, accessKey, refundData).upload();
    }
}

/*
 * Binder that UI components receive when bound to the core service, letting them call it
 * in-process. It keeps the context it was built with, and each uploadVideo call creates its own
 * QCloud upload manager to run that upload.
 */
package com.dorlaren.app;

import android.content.Context;
import android.os.Binder;

import com.dorlaren.model.PublishVideo;
import com.dorlaren.video.VideoUploadManager;

/**
 * 界面层和核心服务通信 Binder 接口
 */
public abstract class AbsSphCoreServicesBinder extends Binder {
    private final Context mContext;

    public AbsSphCoreServicesBinder(Context applicationContext) {
        mContext = applicationContext;
    }


    /**
     * 创建视频上传Manager，并封装相应的任务
     */
    public void uploadVideo(String userId, String accessKey, PublishVideo videoInfo) {
        // A fresh manager per call, so separate uploads do not share a manager instance.
        VideoUploadManager videoUploadManager = VideoUploadManager.newQCloudVideoUploadManager(mContext);
        videoUploadManager.upload(userId, accessKey, videoInfo);
    }

}

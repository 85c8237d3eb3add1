// Stand-in for the Tencent cloud upload SDK's UploadManager: runs each task on its own thread
// (the task's listener is called there, as the SDK does). Where the file goes is told in
// com.tencent.upload.task.impl.VideoUploadTask.
package com.tencent.upload;

import android.content.Context;

import com.tencent.upload.task.ITask;

public class UploadManager {

    /**
     * Arguments ignored, unlike the SDK's.
     */
    public UploadManager(Context context, String appId, Const.FileType fileType, String persistenceId) {
    }

    public boolean upload(ITask task) {
        new Thread(task, "qcloud-upload").start();
        return true;
    }
}

/*
 * Uploads media for a comment, a refund, a published video or a plain file, reporting state and
 * progress through one ISphUploadListener.
 */
package com.dorlaren.sdk;

import com.android.sph.bean.WaitCommentData;
import com.android.sph.bean.WaitRefundData;
import com.dorlaren.model.PublishFileInfo;
import com.dorlaren.model.PublishVideo;

public interface ISphVideoUploader {
    void upload(WaitCommentData publishVideo, ISphUploadListener callBack);

    void upload(WaitRefundData publishVideo, ISphUploadListener callBack);

    void upload(PublishVideo publishVideo, ISphUploadListener callBack);

    void uploadFile(PublishFileInfo publishVideo, ISphUploadListener callBack);
}

/*
 * Uploads a video to Tencent Cloud through its upload SDK and reports progress, state changes,
 * success with the file URL, and failure to an ISphUploadListener. The app id, bucket, signature
 * and destination path come in through the constructor and are reused for every upload. Each video
 * entry point builds or takes a PublishVideo and goes through asyncUploadVideo. That method sets
 * the cover, title and description, tags the task with the video id, signs it and hands it to a
 * new UploadManager. Plain file upload throws instead.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.sph.bean.WaitCommentData;
import com.android.sph.bean.WaitRefundData;
import com.dorlaren.SphLog;
import com.dorlaren.model.PublishFileInfo;
import com.dorlaren.model.PublishVideo;
import com.dorlaren.sdk.ISphUploadListener;
import com.dorlaren.sdk.SphEncryption;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.VideoAttr;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.VideoUploadTask;

import java.net.URLEncoder;

/**
 * 腾讯云微视频上传
 */
public class QCloudUploader extends BaseVideoUploader {

    private String mAppId;
    private String mBucketName;
    private String mAppSign;
    private String mDstPath;
    private PublishVideo mVideoModel;

    public QCloudUploader(Context context, String appId, String bucketName, String appSign, String dstPath) {
        super(context);
        mAppId = appId;
        mBucketName = bucketName;
        mAppSign = appSign;
        mDstPath = dstPath;
    }

    @Override
    public void uploadVideo(PublishVideo videoModel, ISphUploadListener l) {
        mVideoModel = videoModel;
        asyncUploadVideo(videoModel, l);
    }

    private void asyncUploadVideo(final PublishVideo videoModel, final ISphUploadListener l) {
        // A new UploadManager is created for each upload, keyed by the app id and the video file
        // type.
        final UploadManager uploadManager = new UploadManager(mContext, mAppId, Const.FileType.Video, "sph_android");
        VideoAttr videoAttr = new VideoAttr();

        // 设置视频的封面url
        if (!TextUtils.isEmpty(videoModel.getFaceImagePath())) {
            videoAttr.coverUrl = videoModel.getFaceImagePath();
        }

        // 设置视频的标题和描述（URL编码）
        try {
            // With no generated file name, the title becomes the file name, which is then
            // URL-encoded as UTF-8 for both the title and the description. If encoding throws, the
            // raw title and the destination path are used instead.
            if (TextUtils.isEmpty(videoModel.getGenerateFileName())) {
                videoModel.setGenerateFileName(videoModel.getTittle());
            }
            videoAttr.title = URLEncoder.encode(videoModel.getGenerateFileName(), "UTF-8");
            videoAttr.desc = URLEncoder.encode(videoModel.getGenerateFileName(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            videoAttr.title = videoModel.getTittle();
            videoAttr.desc = mDstPath;
        }

        // An empty title replaces whatever was set above with a name from
        // SphEncryption.getNonceFileName for "mp4".
        if(TextUtils.isEmpty(videoModel.getTittle())){
            videoAttr.title = SphEncryption.getNonceFileName("mp4");
        }

        // app 自己的附加属性，会在发送上报消息的时候带上
        Log.d(TAG, "上传到腾讯微视频：" + videoModel.getVideoPath());
        // The business message ties the upload to the video id, so id 7 gives "videoid_7".
        String bizAttr = String.format("videoid_%s", videoModel.getVideoId());

        VideoUploadTask videoUploadTask = new VideoUploadTask(
                mBucketName, videoModel.getVideoPath(), mDstPath, "", videoAttr, new IUploadTaskListener() {
            @Override
            public void onUploadSucceed(FileInfo fileInfo) {
                // Every callback checks l for null, so an upload can run without a listener;
                // logging happens either way.
                if (l != null) {
                    l.onUploadSuccess(fileInfo.url);
                }
                Log.i(TAG, "视频上传成功：" + fileInfo.fileId + ";" + fileInfo.url);
            }

            @Override
            public void onUploadFailed(final int errorCode, final String errorMsg) {
                if (l != null) {
                    l.onUploadFailed(errorCode, "视频上传失败：" + errorCode + "," + errorMsg);
                }
                Log.e(TAG, "视频上传失败：" + errorCode + ";" + errorMsg);
                // Failures are also written through SphLog together with the whole video model,
                // which is why videoModel is final.
                SphLog.log(mContext, "腾讯视频上传失败：" + errorCode + ";" + errorMsg + ";" + videoModel.toString());
            }

            @Override
            public void onUploadProgress(long totalSize, long recvDataSize) {
                if (l != null) {
                    l.onUploadProgress(totalSize, recvDataSize);
                }
                Log.d(TAG, "正在上传视频：" + totalSize + ";" + recvDataSize);
            }

            @Override
            public void onUploadStateChange(ITask.TaskState taskState) {
                if (l != null) {
                    l.onUpdateStatus(taskState.getCode(), taskState.getDesc());
                }
                Log.d(TAG, "正在上传视频-onUploadStateChange："+ taskState.getCode() + ";"  + taskState.getDesc());
            }
        });

        // The signature and business message are set before the task is queued with the manager.
        videoUploadTask.setAuth(mAppSign);
        videoUploadTask.setBusiMsg(bizAttr);
        uploadManager.upload(videoUploadTask);
    }

    @Override
    public void upload(WaitRefundData model, ISphUploadListener l) {
        // A PublishVideo is built from the refund data's path and id with a fixed non-empty title,
        // so the empty-title fallback in asyncUploadVideo is not reached; the comment-data
        // overload below does the same.
        PublishVideo videoModel = new PublishVideo();
        videoModel.setVideoPath(model.getVideoPath());
        videoModel.setTittle("red-1");
        videoModel.setVideoId(model.getVideoId());
        asyncUploadVideo(videoModel, l);
    }

    @Override
    public void upload(WaitCommentData model, ISphUploadListener l) {
        PublishVideo videoModel = new PublishVideo();
        videoModel.setVideoPath(model.getVideoPath());
        videoModel.setTittle("red-1");
        videoModel.setVideoId(model.getVideoId());
        asyncUploadVideo(videoModel, l);
    }

    @Override
    public void uploadFile(PublishFileInfo fileInfo, ISphUploadListener l) {
        // Every call throws NoSuchMethodError, which is an Error rather than an Exception, so a
        // catch of Exception will not stop it.
        throw new NoSuchMethodError("腾讯微视频暂时没实现文件上传接口。");
    }
}

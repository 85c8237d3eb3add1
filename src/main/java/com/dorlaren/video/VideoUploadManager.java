/*
 * Uploads a video for publishing in a fixed chain: an optional cover image goes through an
 * AliYunUploader, then addSnsVideo returns upload credentials and a video id, then a
 * QCloudUploader sends the video file, and VideoUploadListener finally calls addShare to create
 * the post. Each stage starts only from the success callback of the one before. Any failure
 * reports through BaseVideoUploader.notifyUploadFailed and ends the chain. The credential fields
 * are written in the addSnsVideo success callback and read by createVideoUploader, so they always
 * hold the most recent response. Instances come only from newQCloudVideoUploadManager.
 */
package com.dorlaren.video;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.sph.bean.SnsVideoInfo;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.QupaiApi;
import com.dorlaren.SphLog;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.model.PublishFileInfo;
import com.dorlaren.model.PublishVideo;
import com.dorlaren.sdk.ISnsApi;
import com.dorlaren.sdk.ISphUploadListener;
import com.dorlaren.sdk.ISphVideoUploader;
import com.dorlaren.sdk.IVideoApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphApiFactory;
import com.dorlaren.sdk.SphUiListener;
import com.dorlaren.sdk.api.ISphSnsApi;
import com.dorlaren.sdk.bean.AddSnsBean;
import com.dorlaren.sdk.impl.AliYunUploader;
import com.dorlaren.sdk.impl.BaseVideoUploader;
import com.dorlaren.sdk.impl.QCloudUploader;
import com.dorlaren.widget.UIProgress;

import java.io.File;

/**
 * <p>文件描述：视频上传管理类，它为外部提供一个静态方法供创建实例<p>
 * <p>@func 该类实例不属于单例，所以由外部来控制实例的数量<p>
 */
public class VideoUploadManager {

    /**
     * The only type constant; the factory method passes it to the constructor, which stores it in
     * mType.
     */
    public static final int TYPE_Q_CLOUD = 1;
    /**
     * Replaced with a new uploader on every successful addSnsVideo, so it refers to the latest
     * upload only.
     */
    private ISphVideoUploader mSphVideoUploader;
    private IVideoApi mVideoApi;
    private ISnsApi mSnsApi;
    /**
     * This and the three credential fields below stay null until the first addSnsVideo success
     * fills them.
     */
    private String mDstPath;
    private String mAppId, mBucketName, mAppSign;
    private Context mContext;
    private int mType = TYPE_Q_CLOUD;

    /**
     * Not a singleton; each call makes a new instance, so callers decide how many exist.
     */
    private VideoUploadManager(Context context, int type) {
        mContext = context;
        // Both APIs are fetched once per instance and reused for every upload made through it.
        SphApiFactory factory = SphApiFactory.getInstance(context);
        mVideoApi = factory.getVideoApi();
        mSnsApi = factory.getSnsApi();
        this.mType = type;
    }

    /**
     * The constructor is private, so this is the only way to get an instance; each call returns a
     * new one.
     */
    public static VideoUploadManager newQCloudVideoUploadManager(Context context) {
        return new VideoUploadManager(context, TYPE_Q_CLOUD);
    }

    /**
     * Entry point: it always starts with the cover stage, which moves on to uploadVideo by itself
     * when there is no cover to send.
     */
    public void upload(String uid, String accessToken, PublishVideo publishInfo) {
        uploadCoverImage(uid, accessToken, publishInfo);
    }

    /**
     * The video file must have a non-empty path and exist on disk; otherwise the upload fails at
     * once, with no network call. The cover path sent here is the remote path when the cover
     * upload succeeded, or the original value when that stage was skipped.
     */
    private void uploadVideo(final String uid, final String accessToken, final PublishVideo publishVideo) {
        if (!TextUtils.isEmpty(publishVideo.getVideoPath()) && new File(publishVideo.getVideoPath()).exists()) {
            mVideoApi.addSnsVideo(uid, accessToken, publishVideo.getFaceImagePath(), new SphUiListener<SnsVideoInfo>() {
                @Override
                public void onSphFailed(SphApiException e, String msg) {
                    // Default message; only the not-logged-in error code replaces it.
                    String errorMsg = "视频上传接口调用失败，请重试。addSnsVideo";
                    // 登录凭证失效
                    if (e.getErrorCode() == SphApiException.ERROR_NOT_LOGIN) {
                        // For an expired login, the user sees a toast and the login screen opens
                        // as a new task, but the code still falls through to log the error and
                        // report the failure with this message.
                        errorMsg = "登录过期，请重新登录后点击通知栏重新上传。";
                        UIProgress.showToast(mContext, errorMsg);
                        SphActivityManager.jumpToLoginNewTask(mContext);
                    }
                    SphLog.log(mContext, "addSnsVideo上传视频接口调用失败！" + e.toString());
                    BaseVideoUploader.notifyUploadFailed(mContext, publishVideo, errorMsg);
                }

                @Override
                public void onSphApiSuccess(SnsVideoInfo obj) {
                    // These credentials feed createVideoUploader, so they must be stored before
                    // the uploader is built.
                    mAppId = (obj).appId;
                    mBucketName = (obj).appBucketName;
                    mAppSign = (obj).appSign;
                    mDstPath = (obj).dstPath;
                    // The video id is kept on publishVideo because VideoUploadListener reads it
                    // later for addShare.
                    publishVideo.setVideoId((obj).videoId);
                    // The uploader is rebuilt for each upload, so it uses the appId, bucket, sign
                    // and path from this addSnsVideo.
                    mSphVideoUploader = createVideoUploader();
                    // uid and accessToken are carried into the listener because the final addShare
                    // stage runs from its callback.
                    mSphVideoUploader.upload(publishVideo,
                            new VideoUploadListener(uid, accessToken, publishVideo));
                }
            });
        } else {
            // Missing or absent video file: the chain stops here with a not-found message.
            BaseVideoUploader.notifyUploadFailed(mContext, publishVideo, "上传失败，找不到视频地址。");
        }
    }

    /**
     * 上传封面图片
     */
    public void uploadCoverImage(final String uid, final String accessToken, final PublishVideo publishVideo) {
        // Uri.parse runs only for a non-empty cover path.
        Uri parse = TextUtils.isEmpty(publishVideo.getFaceImagePath()) ? null : Uri.parse(publishVideo.getFaceImagePath());
        // Short-circuit order matters: an empty path skips the cover stage before parse.getPath()
        // is reached, so parse is never dereferenced when null. Example: path "" gives parse null,
        // isEmpty is true, and uploadVideo runs at once.
        if (TextUtils.isEmpty(publishVideo.getFaceImagePath()) || !new File(parse.getPath()).exists()) {
            // Logs the local path, or null when no path was given.
            Log.w("VideoUploadManager", "封面图路径为空或者不存在，不上传封面图！" + (parse == null ? null : parse.getPath()));
            uploadVideo(uid, accessToken, publishVideo);
            return;
        }
        PublishFileInfo fileInfo = new PublishFileInfo();
        // The uploader gets the local file path taken from the Uri, plus the user id.
        fileInfo.fileName = (parse.getPath());
        fileInfo.userId = (uid);
        // A new AliYunUploader is made for each cover upload and is not kept in a field.
        final ISphVideoUploader aliyunOSSUploader = new AliYunUploader(mContext);
        aliyunOSSUploader.uploadFile(fileInfo, new ISphUploadListener() {

            @Override
            public void onUploadFailed(int errorCode, String errorMsg) {
                Log.e("videoUploadManager", "封面图上传到阿里云失败。" + errorMsg);
                SphLog.log(mContext, "封面图上传到阿里云失败！\r\n" + errorMsg);
                // A cover failure ends the chain, so the video itself is never sent.
                BaseVideoUploader.notifyUploadFailed(mContext, publishVideo, errorMsg);
            }

            @Override
            public void onUploadSuccess(String filePath) {
                // Swaps the local cover path for the returned remote path, so addSnsVideo and the
                // later addShare thumbUrl both use the uploaded image.
                publishVideo.setFaceImagePath(filePath);
                uploadVideo(uid, accessToken, publishVideo);
            }

            @Override
            public void onUpdateStatus(int stCode, String status) {

            }

            @Override
            public void onUploadProgress(long totalSize, long sendSize) {
                // Progress is labeled as the cover stage; the video stage passes no label.
                BaseVideoUploader.notifyUploadProgress(mContext, "正在上传封面图...", sendSize, totalSize, publishVideo);
            }
        });
    }

    /**
     * Builds a QCloudUploader from the four credential fields, so it must run only after
     * onSphApiSuccess has set them.
     */
    private ISphVideoUploader createVideoUploader() {
        ISphVideoUploader result = null;
        result = new QCloudUploader(mContext, mAppId, mBucketName, mAppSign, mDstPath);
        return result;
    }

    /**
     * Final stage: it forwards video upload progress and failure, and on success publishes the
     * post through addShare.
     */
    private class VideoUploadListener implements ISphUploadListener {

        private final String mAccessToken;
        private final String mUid;
        private final PublishVideo mPublishVideo;

        public VideoUploadListener(String uid, String accessToken, PublishVideo publishInfo) {
            mUid = uid;
            mAccessToken = accessToken;
            mPublishVideo = publishInfo;
        }

        @Override
        public void onUploadFailed(int errorCode, final String errorMsg) {
            BaseVideoUploader.notifyUploadFailed(mContext, mPublishVideo, errorMsg);
        }

        @Override
        public void onUploadSuccess(String filePath) {
            // Uses the SphApiFactory from the impl package, not the imported one, to obtain an
            // ISphSnsApi for addShare.
            ISphSnsApi snsApi = com.dorlaren.sdk.impl.SphApiFactory.getInstance(mContext).getSnsApi();
            String tittle = mPublishVideo.getTittle();
            String videoId = mPublishVideo.getVideoId();
            String description = mPublishVideo.getDecription();
            String topicId = mPublishVideo.getTopics();
            String tags = mPublishVideo.getTags();
            // Remote cover URL if the cover stage ran; otherwise whatever cover path the caller
            // supplied.
            String thumbUrl = mPublishVideo.getFaceImagePath();
            String customTopic = mPublishVideo.getCustomTopic();
            String goodsIds = mPublishVideo.getGoodsIds();
            snsApi.addShare(tittle, description, videoId, thumbUrl, tags, topicId, customTopic, goodsIds, new ApiUiListener<AddSnsBean>() {
                @Override
                public void onSphApiSuccess(AddSnsBean obj) {
                    // Success is reported first. The saved project record is then deleted through
                    // QupaiApi, but only when a project file path was set.
                    BaseVideoUploader.notifyUploadSuccess(mContext, mPublishVideo);
                    if (!TextUtils.isEmpty(mPublishVideo.getProjectFilePath())) {
                        QupaiApi.deleteRecord(mContext, mPublishVideo.getProjectFilePath());
                    }
                }

                @Override
                public void onSphFailed(ApiException e, String msg) {
                    BaseVideoUploader.notifyUploadFailed(mContext, mPublishVideo, msg);
                }
            });
        }

        @Override
        public void onUpdateStatus(int stCode, String status) {

        }

        @Override
        public void onUploadProgress(long totalSize, long sendSize) {
            BaseVideoUploader.notifyUploadProgress(mContext, null, sendSize, totalSize, mPublishVideo);
        }

    }
}

/*
 * Runs an after-sale request as a chain of asynchronous steps: upload() starts the image step, the
 * image step's callback starts the video step, and the video step's callback starts commit. Each
 * step skips itself when its local file path is empty or missing, so a request with neither file
 * goes straight to commit. The image URL and video id are kept in fields between steps and are
 * still null at commit if their step was skipped. Any failure, whether from an upload or an API
 * call, ends the chain with a failure notice. Only a successful commit sends the success notice.
 */
package com.dorlaren.video;

import android.content.Context;
import android.text.TextUtils;

import com.android.sph.bean.AddReturnRefundData;
import com.android.sph.bean.OrderGetlistDataListGoods;
import com.android.sph.bean.SnsVideoInfo;
import com.android.sph.bean.WaitRefundData;
import com.dorlaren.model.PublishFileInfo;
import com.dorlaren.sdk.ISphUploadListener;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphApiFactory;
import com.dorlaren.sdk.SphUiListener;
import com.dorlaren.sdk.impl.AliYunUploader;
import com.dorlaren.sdk.impl.BaseVideoUploader;
import com.dorlaren.sdk.impl.QCloudUploader;

import java.io.File;

/**
 * 售后申请的后台提交（旧版申请页 ApplyForAfterSaleActivity）：先上传凭证图片（阿里云）和视频（腾讯微视频），
 * 再提交退货申请；成功打开 RefundActivity，失败发通知，点击可重新申请
 */
public class RefundUploadManager {
    private final Context mContext;
    private final String mUid;
    private final String mAccessToken;
    private final WaitRefundData mRefundData;
    private String mPicUrl;
    private String mVideoId;

    public RefundUploadManager(Context context, String uid, String accessToken, WaitRefundData refundData) {
        mContext = context;
        mUid = uid;
        mAccessToken = accessToken;
        mRefundData = refundData;
    }

    public void upload() {
        uploadImage();
    }

    /**
     * True only for a non-empty path that names something existing on disk; an existing directory
     * also passes.
     */
    private static boolean isFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    private void uploadImage() {
        if (!isFile(mRefundData.getPicInfo())) {
            uploadVideo();
            return;
        }
        PublishFileInfo fileInfo = new PublishFileInfo();
        fileInfo.fileName = mRefundData.getPicInfo();
        fileInfo.userId = mUid;
        // The video step runs only from the success callback, so the image URL is set before
        // commit reads it; on failure the chain stops here.
        new AliYunUploader(mContext).uploadFile(fileInfo, new UploadListener() {
            @Override
            public void onUploadSuccess(String url) {
                mPicUrl = url;
                uploadVideo();
            }
        });
    }

    private void uploadVideo() {
        if (!isFile(mRefundData.getVideoPath())) {
            commit();
            return;
        }
        // 与发布视频相同：先取上传签名并登记视频，再上传到登记的路径
        SphApiFactory.getInstance(mContext).getVideoApi().addSnsVideo(mUid, mAccessToken, null, new SphUiListener<SnsVideoInfo>() {
            @Override
            public void onSphFailed(SphApiException e, String msg) {
                BaseVideoUploader.notifyUploadFailed(mContext, mRefundData, msg);
            }

            @Override
            public void onSphApiSuccess(SnsVideoInfo info) {
                mVideoId = info.videoId;
                // Also stored on mRefundData, which both notifyUploadFailed and
                // notifyUploadSuccess receive.
                mRefundData.setVideoId(info.videoId);
                // Uploads using the app id, bucket, signature and destination path from the
                // registration result; commit runs only after this upload succeeds.
                new QCloudUploader(mContext, info.appId, info.appBucketName, info.appSign, info.dstPath)
                        .upload(mRefundData, new UploadListener() {
                            @Override
                            public void onUploadSuccess(String url) {
                                commit();
                            }
                        });
            }
        });
    }

    private void commit() {
        OrderGetlistDataListGoods goods = mRefundData.getGoods();
        // goods supplies the goods id, item id and return count. The rest of the request comes
        // from mRefundData and from the results of the two upload steps.
        SphApiFactory.getInstance(mContext).getOrderApi().addReturnRefound(goods.getGoods_id(), goods.getId(),
                goods.getGoods_returnnum(), mRefundData.getReturnGoodsType(), mRefundData.getReasonId(),
                mRefundData.getReasonDesc(), mPicUrl, mVideoId, new SphUiListener<AddReturnRefundData>() {
                    @Override
                    public void onSphFailed(SphApiException e, String msg) {
                        BaseVideoUploader.notifyUploadFailed(mContext, mRefundData, msg);
                    }

                    @Override
                    public void onSphApiSuccess(AddReturnRefundData data) {
                        BaseVideoUploader.notifyUploadSuccess(mContext, mRefundData);
                    }
                });
    }

    /**
     * 上传失败时发通知；成功由各步骤处理
     */
    private abstract class UploadListener implements ISphUploadListener {
        /**
         * Status and progress updates are ignored, so this class shows no progress.
         */
        @Override
        public void onUpdateStatus(int state, String info) {
        }

        @Override
        public void onUploadProgress(long currentSize, long totalSize) {
        }

        @Override
        public void onUploadFailed(int status, String msg) {
            // Every upload failure ends the chain here; the status code is not used.
            BaseVideoUploader.notifyUploadFailed(mContext, mRefundData, msg);
        }
    }
}

/*
 * Submits an order-goods review with four star ratings, an anonymity flag and optional media. The
 * public submit refuses an empty comment, uploads any video and images first, and otherwise sends
 * the review at once. The upload listener calls the private submit only when every file succeeded,
 * passing the video's uploaded id and the other targets as images. The private submit clamps each
 * rating to 1..5 and reads the order goods id from the view, and cancelUpload stops the shared
 * uploader.
 */
package com.dorlaren.core.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.core.contract.ICreateOrderCommentContract;
import com.dorlaren.core.uploader.ISphUploadListener;
import com.dorlaren.core.uploader.ISphUploader;
import com.dorlaren.core.uploader.SphFileUploader;
import com.dorlaren.sdk.api.ISphEvaluateApi;
import com.dorlaren.sdk.bean.EvaluateAddBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CreateOrderCommentPresenterImpl extends BasePresenter<ICreateOrderCommentContract.View> implements ICreateOrderCommentContract.Presenter{
    private ISphEvaluateApi mEvaluateApi;
    private ISphUploader mFileUploader;
    public CreateOrderCommentPresenterImpl(Context context, ICreateOrderCommentContract.View view) {
        super(context, view);
        mEvaluateApi = mApiFactory.getEvaluateApi();
        mFileUploader = new SphFileUploader(context);
    }

    @Override
    public void start() {

    }

    @Override
    public void submit() {
        mView.getOrderGoods();
        if (TextUtils.isEmpty(mView.getComment())) {
            mView.onCommitFailed("亲，填一下评价吧");
        } else if (!TextUtils.isEmpty(mView.getVideoPath()) || !isEmpty(mView.getImageLists())) {
            List<String> uploadList = new ArrayList<>();
            uploadList.addAll(((ICreateOrderCommentContract.View)mView).getImageLists());
            if (!TextUtils.isEmpty(mView.getVideoPath())) {
                uploadList.add(0, mView.getVideoPath());

                Map<String, String> videoParams = new HashMap<>();
                videoParams.put("x:type", "2");
                videoParams.put("x:auth_type", "1");
                videoParams.put("x:auth_id", getUserId());
                videoParams.put("x:video_type", "evaluate");

                mFileUploader.addUploadParams(mView.getVideoPath(), videoParams);
            }
            uploadFile(uploadList);
        } else {
            // With no media, the review is sent with a null video id and a null image list.
            submit(null, null);
        }
    }

    private void uploadFile(final List<String> uploadList) {
        mFileUploader.upload(uploadList, new ISphUploadListener() {

            // Maps each source path to its uploaded target, one entry per distinct successful
            // path; its size is compared against the upload list below.
            private final HashMap<String, String> mUploadSuccessList = new LinkedHashMap<>();

            @Override
            public void onUploadFinish() {
                mView.onUploadFinish();

                // Fewer successes than paths means at least one file did not upload, so the review
                // is not sent and the view gets a failure message.
                if (mUploadSuccessList.size() == uploadList.size()) {
                    String videoPath = mView.getVideoPath();
                    String videoId = TextUtils.isEmpty(videoPath) ? null : mUploadSuccessList.get(videoPath);

                    List<String> imageList = new ArrayList<>();
                    for (Map.Entry<String, String> item : mUploadSuccessList.entrySet()) {
                        // The video is excluded by its path; with no video, the comparison fails
                        // for every key, so all targets become images.
                        if (!item.getKey().equalsIgnoreCase(videoPath)) {
                            imageList.add(item.getValue());
                        }
                    }

                    submit(videoId, imageList);
                } else {
                    mView.onCommitFailed("个别文件上传失败，请重新上传或者删除文件。");
                }
            }

            @Override
            public void onUploadSuccess(String srcPath, String targetPath, int index) {
                mView.onUploadSuccess(srcPath, targetPath, index);
                mUploadSuccessList.put(srcPath, targetPath);
            }

            @Override
            public void onUploadProgress(long currentSize, long totalSize, int progress, String path, int index) {
                mView.onUploadProgress(currentSize, totalSize, progress, path, index);
            }

            @Override
            public void onUploadFailed(int errorCode, String msg, String path, int index) {
                mView.onUploadFailed(errorCode, msg, path, index);
            }

            @Override
            public void onUploadCancel() {
                mView.onUploadCancel();
            }
        });
    }


    private void submit(String videoId, List<String> imageList) {
        // Ratings from the view are clamped before sending; for example, 0 or 7 turns into 5,
        // while 3 stays 3.
        int goodsStart = getStart(mView.getGoodsStartNumber());
        int descStart = getStart(mView.getGoodsDescStartNumber());
        int servicesStart = getStart(mView.getServicesStartNumber());
        int logisticsStart = getStart(mView.getLogisticsStartNumber());

        // Reads the order goods id from the view at send time, which is after any uploads have
        // finished.
        mEvaluateApi.addEvaluate(mView.getOrderGoods().getOrder_goods_id(), mView.getComment(),
                goodsStart, descStart, servicesStart, logisticsStart, videoId,
                imageList, mView.isAnonymous(), new ApiUiListener<EvaluateAddBean>() {
            @Override
            public void onSphFailed(ApiException ex, String msg) {
                mView.onCommitFailed(msg);
            }

            @Override
            public void onSphApiSuccess(EvaluateAddBean data) {
                mView.onCommitSuccess(data);
            }
        });

    }

    // ratings outside 1..5 default to 5
    private int getStart(int start) {
        return start <= 0 || start > 5 ? 5 : start;
    }

    @Override
    public void cancelUpload() {
        mFileUploader.cancel();
    }
}

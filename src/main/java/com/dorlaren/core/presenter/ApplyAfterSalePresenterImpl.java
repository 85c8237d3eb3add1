/*
 * Drives the after-sale application form: start fetches the list of reasons, and apply uploads any
 * chosen images and video before sending the request. apply gathers file paths from the view, puts
 * the video first and attaches extra upload fields to it. It then either uploads the files or
 * applies straight away when there are none. When the uploader reports it has finished, the
 * listener checks that every file succeeded, splits the returned targets into one video id and an
 * image list, and calls doApply, which checks the quantity against the view's maximum before
 * calling the API.
 */
package com.dorlaren.core.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.core.contract.IApplyAfterSaleContract;
import com.dorlaren.core.uploader.ISphUploadListener;
import com.dorlaren.core.uploader.ISphUploader;
import com.dorlaren.core.uploader.SphFileUploader;
import com.dorlaren.sdk.api.ISphAfterSaleApi;
import com.dorlaren.sdk.bean.sale.AfterSaleApplyBean;
import com.dorlaren.sdk.bean.sale.AfterSaleReasonBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApplyAfterSalePresenterImpl extends BasePresenter<IApplyAfterSaleContract.View> implements IApplyAfterSaleContract.Presenter{
    private ISphAfterSaleApi mAfterSaleApi;
    private ISphUploader mFileUploader;
    public ApplyAfterSalePresenterImpl(Context context, IApplyAfterSaleContract.View view) {
        super(context, view);
        mAfterSaleApi = mApiFactory.getAfterSaleApi();
        mFileUploader = new SphFileUploader(context);
    }

    @Override
    public void start() {
        mAfterSaleApi.getAfterSaleReason(new ApiUiListener<List<AfterSaleReasonBean>>() {
            @Override
            public void onSphFailed(ApiException ex, String msg) {
                mView.onLoadDataFailed(ex.getErrorCode(), msg);
            }

            @Override
            public void onSphApiSuccess(List<AfterSaleReasonBean> data) {
                mView.onLoadReasonSuccess(data);
            }
        });
    }

    @Override
    public void apply() {

        List<String> uploadList = new ArrayList<>();
        uploadList.addAll(((IApplyAfterSaleContract.View)mView).getImageLists());

        // The video goes to index 0, ahead of the images, and its extra fields are registered
        // against its path before the upload starts.
        if (!TextUtils.isEmpty(mView.getVideoPath())) {
            uploadList.add(0, mView.getVideoPath());

            Map<String, String> videoParams = new HashMap<>();
            videoParams.put("x:type", "2");
            videoParams.put("x:auth_type", "1");
            videoParams.put("x:auth_id", getUserId());
            videoParams.put("x:video_type", "return");

            mFileUploader.addUploadParams(mView.getVideoPath(), videoParams);
        }

        // With no images and no video, the request goes out with a null video id and a null image
        // list.
        if (!isEmpty(uploadList)) {
            uploadFile(uploadList);
        } else {
            doApply(null, null);
        }
    }

    @Override
    public void cancelUpload() {
        mFileUploader.cancel();
    }

    private void doApply(String videoId, List<String> imageList) {

        int maxApplyNum = mView.getMaxApplyGoodsNumber();
        // A quantity that won't parse counts as 1. For example, with a maximum of 3, "abc" becomes
        // 1 and passes, while "5" fails the range check and the API is never called.
        int applyNum = parseInt(mView.getApplyGoodsNumber(), 1);
        if (applyNum <= 0 || applyNum > maxApplyNum) {
            mView.onApplyFailed("请检查退货商品数量，最多能退" + maxApplyNum + "个");
            return;
        }

        mAfterSaleApi.applyAfterSale(mView.getOrderGoodsId(), applyNum, mView.getApplyType(), mView.getReasonId(), mView.getApplyDesc(), videoId, imageList, new ApiUiListener<AfterSaleApplyBean>() {
            @Override
            public void onSphFailed(ApiException ex, String msg) {
                mView.onApplyFailed(msg);
            }

            @Override
            public void onSphApiSuccess(AfterSaleApplyBean data) {
                mView.onApplySuccess(data);
            }
        });
    }

    private void uploadFile(final List<String> uploadList) {
        mFileUploader.upload(uploadList, new ISphUploadListener() {

            // Keyed by source path, so each successful file is counted once; a path listed twice
            // in the upload list still yields one entry, and the sizes compared below then differ.
            private final HashMap<String, String> mUploadSuccessList = new LinkedHashMap<>();

            @Override
            public void onUploadFinish() {
                mView.onUploadFinish();

                // Any file missing from the successes leaves fewer entries than paths, so nothing
                // is submitted and the view gets a failure message.
                if (mUploadSuccessList.size() == uploadList.size()) {
                    String videoPath = mView.getVideoPath();
                    String videoId = TextUtils.isEmpty(videoPath) ? null : mUploadSuccessList.get(videoPath);

                    List<String> imageList = new ArrayList<>();
                    for (Map.Entry<String, String> item : mUploadSuccessList.entrySet()) {
                        // The video is excluded by its path. With no video, the comparison fails
                        // for every uploaded path, so every target goes into the image list.
                        if (!item.getKey().equalsIgnoreCase(videoPath)) {
                            imageList.add(item.getValue());
                        }
                    }

                    doApply(videoId, imageList);
                } else {
                    mView.onApplyFailed("个别文件上传失败，请重新上传或者删除文件。");
                }
            }

            @Override
            public void onUploadSuccess(String srcPath, String targetPath, int index) {
                mView.onUploadSuccess(srcPath, targetPath, index);
                // Records the uploaded target under its source path for the check in
                // onUploadFinish.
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
}

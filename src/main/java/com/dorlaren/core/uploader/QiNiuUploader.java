/*
 * Uploads local files to Qiniu storage one at a time. doUpload queues the paths, and
 * beginTaskUpload takes one, checks it and asks the video API for an image or video token; the
 * token listener then runs the put. Each skip, failure or uncancelled completion calls
 * beginTaskUpload again, so callbacks drain the queue and onUploadFinish fires once it is empty.
 * The index for each file comes from the base class's mPaths. cancel() sets a volatile flag read
 * by the Qiniu cancellation signal and completion handler.
 */
package com.dorlaren.core.uploader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.sdk.api.ISphVideoApi;
import com.dorlaren.sdk.impl.SphApiFactory;

import java.io.File;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONObject;

/** 七牛文件上传助手类！ */

public class QiNiuUploader extends SphBaseUploader {

    /**
     * Read from the Qiniu cancellation signal and completion handler, which may run on another
     * thread than the one that called cancel().
     */
    private volatile boolean mIsCancel;
    private final Queue<String> mTaskQueue = new ArrayDeque<>();
    private final UploadManager mQiNiuUploader = new UploadManager();
    private ISphVideoApi mVideoApi;
    /**
     * Maps each path that finished to its returned URL or id. Entries persist across upload calls,
     * so a repeated path is reported from here without another upload.
     */
    private final HashMap<String, String> mUploadSuccessMap = new LinkedHashMap<>();

    /**
     * Matched with endsWith on the lowercased path, so "a.MP4" matches "mp4". Video suffixes are
     * checked before image suffixes.
     */
    private static final String[] VideoPatents = {"mp4", "3gp", "mpeg", "mpg", "rm", "rmvb", "flv", "mkv", "mov", "asf", "f4v", "dat"};
    private static final String[] ImagePatents = {"jpg", "jpeg", "png", "bmp" };

    private static final int FILE_TYPE_UNKNOWN = 0;
    private static final int FILE_TYPE_VIDEO = 1;
    private static final int FILE_TYPE_IMAGE = 2;

    public QiNiuUploader(Context context) {
        super(context);
        mVideoApi = SphApiFactory.getInstance(context).getVideoApi();
    }

    @Override
    void doUpload(List<String> paths, ISphUploadListener listener) {
        // Resets the flag so a new run works after an earlier cancel. Paths are appended, so
        // anything still queued from a running call is uploaded too.
        mIsCancel = false;
        mTaskQueue.addAll(paths);
        beginTaskUpload();
    }

    private void beginTaskUpload() {
        String path = mTaskQueue.poll();
        if (path == null) {
            mListener.onUploadFinish();
            return;
        }

        // indexOf gives the first match, so a path listed twice reports the same index each time.
        // It gives -1 for a queued path not in the current mPaths.
        int index = mPaths.indexOf(path);
        // A path already uploaded is reported from the map and skipped, then the chain moves on.
        if (mUploadSuccessMap.containsKey(path)) {
            logDebug("-->[重复检查] 已经上传成功：" + path);
            mListener.onUploadSuccess(path, mUploadSuccessMap.get(path), index);
            beginTaskUpload();
            return;
        }

        // 1、判断文件是否存在
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            // An empty or missing path fails with code 0, and the chain continues instead of
            // stopping.
            logError("文件不存在：" + path); // 文件不存在
            mListener.onUploadFailed(0, "请检查文件是否存在", path, index);
            beginTaskUpload();
            return;
        }
        // 2、判断文件类型
        int file_type = FILE_TYPE_UNKNOWN;
        String lowerFile = path.toLowerCase();
        // 视频
        for (int i = 0; i < VideoPatents.length; i++) {
            if (lowerFile.endsWith(VideoPatents[i])) {
                file_type = FILE_TYPE_VIDEO;
                break;
            }
        }
        // 图片
        if (file_type == FILE_TYPE_UNKNOWN) {
            for (int i = 0; i < ImagePatents.length; i++) {
                if (lowerFile.endsWith(ImagePatents[i])) {
                    file_type = FILE_TYPE_IMAGE;
                    break;
                }
            }
        }
        // 3、分别上传
        QiNiuTokenApiListener apiListener = new QiNiuTokenApiListener(file_type, path, index);
        switch (file_type) {
            case FILE_TYPE_VIDEO:
                logDebug("上传视频：" + path);
                mVideoApi.getQiNiuVideoToken(apiListener);
                break;
            case FILE_TYPE_IMAGE:
                logDebug("上传图片：" + path);
                mVideoApi.getQiNiuImageToken(apiListener);
                break;
            default:
                logError("不允许上传文件类型：" + path);
                // A file matching neither suffix list fails with code 1 without requesting a
                // token.
                mListener.onUploadFailed(1, "不允许上传的文件类型", path, index);
                beginTaskUpload();
                break;
        }
    }

    @Override
    public void cancel() {
        mIsCancel = true;
        // Clearing the queue stops any further files. The flag cancels the put in progress and
        // makes its completion handler do nothing.
        mTaskQueue.clear();
        if (mListener != null) {
            mListener.onUploadCancel();
        }
    }

    private class QiNiuTokenApiListener implements ApiUiListener<String>{

        private String mPath;
        private int mIndex;
        private final int mFileType;

        public QiNiuTokenApiListener(int fType, String path, int index) {
            mFileType = fType;
            mPath = path;
            mIndex = index;
        }

        @Override
        public void onSphFailed(ApiException ex, String msg) {
            ex.printStackTrace();
            // A token failure is reported with the API error code, and the next file starts.
            mListener.onUploadFailed(ex.getErrorCode().getErrorCode(), msg, mPath, mIndex);
            beginTaskUpload();
        }

        @Override
        public void onSphApiSuccess(String token) {
            // Holds the params this path got from addUploadParams, or null when none were added
            // for it.
            Map<String, String> params = mUploadParams != null ? mUploadParams.get(mPath) : null;

            UploadOptions uploadOptions = new UploadOptions(params, null, false,
                    new UpProgressHandler() {
                        @Override
                        public void progress(String s, double v) {
                            // The fraction is scaled and rounded, so 0.456 becomes 46. The byte
                            // counts are passed as 0.
                            mListener.onUploadProgress(0, 0, (int)Math.round(v * 100), mPath, mIndex);
                        }
                    }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return mIsCancel;
                }
            });

            mQiNiuUploader.put(mPath, null, token, new UpCompletionHandler() {
                @Override
                public void complete(String s, ResponseInfo response, JSONObject json) {
                    if(!mIsCancel){
                        try {
                            // code stays -1 when the response has no JSON or no "code" field. That
                            // sends the response to the failure branch, where a null json throws
                            // and lands in the catch.
                            int code = -1;
                            if( json != null && json.has("code")){
                                code = json.getInt("code");
                            }
                            // json {"code":0,"data":{"id":1000001},"message":"SUCCESS"}
                            if(code == 0){
                                String url;
                                // An image response carries its address as the "data" string. A
                                // video response carries an object, and its "id" is reported in
                                // place of a URL.
                                if (mFileType == FILE_TYPE_IMAGE) {
                                    // 图片直接获取地址
                                    url = json.getString("data");
                                } else {
                                    // 视频获取ID
                                    url = json.getJSONObject("data").getString("id");
                                }
                                mListener.onUploadSuccess(mPath, url, mIndex);
                                mUploadSuccessMap.put(mPath, url);
                            }else{
                                String msg = json.getString("message");
                                mListener.onUploadFailed(500, "获取上传TOKEN失败。" + msg, mPath, mIndex);
                            }
                        } catch(Exception ex) {
                            ex.printStackTrace();
                            mListener.onUploadFailed(500, "解析获取上传TOKEN异常。", mPath, mIndex);
                        }
                        // Runs after success, failure or a parse error to start the next file. It
                        // is skipped once the upload is cancelled.
                        beginTaskUpload();
                        Log.i("qiniu", s + ",\r\n " + response + ",\r\n " + json);
                    }

                }
            }, uploadOptions );

        }
    }

}

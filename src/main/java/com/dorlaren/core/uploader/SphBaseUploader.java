/*
 * Holds the state and helpers that uploaders share. upload() stores the listener and path list in
 * fields, then passes them to the subclass's doUpload. Subclasses read those fields back as files
 * complete. Per-path extra params and a server path template can be set beforehand; the template
 * is filled with the user id and a generated name.
 */
package com.dorlaren.core.uploader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorlaren.sdk.api.ISphMemberApi;
import com.dorlaren.sdk.base.SphEncryptionUtils;
import com.dorlaren.sdk.impl.SphApiFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 文件上传基础类 */

public abstract class SphBaseUploader implements ISphUploader {

    protected final Context mContext;
    protected List<String> mPaths;
    private String mServerPath;
    protected ISphUploadListener mListener;
    private ISphMemberApi mMemberApi;
    protected HashMap<String, Map<String, String>> mUploadParams;

    public SphBaseUploader(Context context) {
        mContext = context;
        mMemberApi = SphApiFactory.getInstance(context).getMemberApi();
    }

    /**
     * Falls back to the literal "unknown" when no user is logged in, so generated paths still get
     * a user segment.
     */
    protected String getUserId() {
        if (mMemberApi.isLogin()) {
            return mMemberApi.getUserId();
        }
        return "unknown";
    }

    @Override
    public void setServerPath(String serverPath) {
        mServerPath = serverPath;
    }

    @Override
    public void addUploadParams(String path, Map<String, String> params) {
        // Created lazily, so readers must allow for null until the first call. A second call for
        // the same path replaces its params.
        if (mUploadParams == null) {
            mUploadParams = new LinkedHashMap<>();
        }
        mUploadParams.put(path, params);

    }

    @Override
    public void upload(String path, ISphUploadListener listener) {
        List<String> list = new ArrayList<>();
        list.add(path);
        upload(list, listener);
    }

    @Override
    public void upload(List<String> paths, ISphUploadListener listener) {
        // Overwrites the previous listener and list. A call made while another upload runs
        // therefore redirects that upload's callbacks and index lookups too.
        mListener = listener;
        mPaths = paths;
        doUpload(mPaths, mListener);
    }

    abstract void doUpload(List<String> paths, ISphUploadListener listener);

    protected int getProgress(long soFar, long total) {
        // Rounds up: 1 of 3 gives 0.333…, then 33.33, and ceil gives 34.
        float p = (float) ((soFar * 1.0f) / (total * 1.0f));
        return (int)Math.ceil(p * 100);
    }

    protected String generateServerPath() {
        // With no template the result is "sph/<user>/<name>.jpg". A template such as
        // "a/#user_id#/#name#.png" becomes "a/7/<name>.png" for user 7.
        return TextUtils.isEmpty(mServerPath) ?
                String.format("sph/%s/%s.jpg", getUserId(), SphEncryptionUtils.getNonceFileName()) :
                mServerPath.replace("#user_id#", getUserId()).replace("#name#", SphEncryptionUtils.getNonceFileName());
    }


    protected void logDebug(String msg) {
        Log.d("sph-uploader", msg);
    }

    protected void logError(String msg) {
        Log.e("sph-uploader", msg);
    }

}

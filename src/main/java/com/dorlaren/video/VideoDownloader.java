/*
 * Resolves a video id to a playable URL through the video API from the factory and hands the
 * result to the listener given in downloadVideoPath. Only one listener is held, so each new
 * request replaces the one that a pending reply will reach.
 */
package com.dorlaren.video;

import android.content.Context;
import android.util.Log;

import com.android.sph.bean.GetPlayUrlData;
import com.dorlaren.sdk.IVideoApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphApiFactory;
import com.dorlaren.sdk.SphUiListener;

/**
 * 用于视频下载的工具类
 */
public class VideoDownloader implements VideoPlayerContainer.IVideoDownloader, SphUiListener<GetPlayUrlData> {
    private final Context mContext;
    private IVideoApi mVideoApi;
    private VideoPlayerContainer.IVideoDownloadListener mListener;
    public VideoDownloader(Context context) {
        mContext = context;
        mVideoApi = SphApiFactory.getInstance(context).getVideoApi();
    }

    @Override
    public void downloadVideoPath(String visionVid, VideoPlayerContainer.IVideoDownloadListener listener) {
        mListener = listener;
        mVideoApi.getVideoUrl(visionVid, "adm", this);
    }

    @Override
    public void onSphFailed(SphApiException ex, String msg) {
        mListener.onDownloadVideoError(msg);
        Log.e("VideoDownloader", "视频播放失败：" + msg);
    }

    @Override
    public void onSphApiSuccess(GetPlayUrlData data) {
        // Passes the F10 entry of the returned play URLs; VideoPlayerContainer treats an empty
        // value as failure and restores its idle UI.
        mListener.onDownloadVideoSuccess(data.getVideo_play_url().getF10());
    }
}

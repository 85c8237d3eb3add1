/*
 * Inline video player built on JCVideoPlayerStandard, used by the other containers as their base.
 * A source is given either as a URL through setVideoPath, or as a video id plus an
 * IVideoDownloader through setVideoId. With an id, the first tap on start resolves the URL, loads
 * it and plays. State changes are mirrored to an optional IVideoPlayerListener, which can also
 * intercept the play click, and seek, pause, stop and position calls go straight to the library's
 * shared media player with their errors ignored.
 */
package com.dorlaren.video;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorlaren.ui.R;
import com.dorlaren.widget.UIProgress;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 视频播放容器
 */
public class VideoPlayerContainer extends JCVideoPlayerStandard {
    public boolean                         mIfFullscreenIsDirectly = true;//是否直接全屏
    private   IVideoPlayerListener         mVideoPlayerListener;
    /**
     * Called before the base handling when the fullscreen button is clicked.
     */
    private   View.OnClickListener         mFullScreenClickListener;
    /**
     * Held instead of being registered, so onTouch can offer each event to it before the base
     * handling.
     */
    private   View.OnTouchListener         mOnTouchListener;
    private   IVideoPlayUiChangerListener  mUiChangerListener;
    protected String                       mTitle;
    private   String                       mVideoId;
    private   IVideoDownloader             mVideoDownloader;
    private   View.OnTouchListener         mPreviewImageOnTouchListener;

    public VideoPlayerContainer(Context context) {
        this(context, null);
    }

    public VideoPlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SimpleVideoPlayerContainer switches the start button to CENTER_INSIDE after this runs.
        startButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        startButton.setImageResource(R.drawable.mall_ic_play);
        topContainer.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setVideoPlayerListener(IVideoPlayerListener videoPlayerListener) {
        this.mVideoPlayerListener = videoPlayerListener;
    }

    public void setUiChangerListener(IVideoPlayUiChangerListener uiChangerListener) {
        mUiChangerListener = uiChangerListener;
    }

    //预览图片监听
    public void setPreviewImageOnTouchListener(View.OnTouchListener listener) {
        // Set directly on the thumbnail, apart from the container's own listener in
        // mOnTouchListener.
        thumbImageView.setOnTouchListener(listener);
    }

    /**
     * 设置当前是否全屏
     */
    public void setIfCurrentIsFullscreen(boolean isFullscreen) {
        mIfCurrentIsFullscreen = isFullscreen;
    }

    public String getUrl() {
        return mUrl;
    }

    public void showPlayButton(boolean isShow) {
        startButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setVideoPath(String url) {
        // The title set earlier through setTitle goes with the URL, so setTitle must come first if
        // a title is wanted.
        setUp(url, mTitle == null ? "" : mTitle);
    }


    public void setPreviewImage(String url) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.sph_placeholder)      //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.sph_placeholder)       //设置图片加载或解码过程中发生错误显示的图片
                .showImageOnLoading(R.drawable.sph_placeholder)
                .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                          //设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY) //设置图片以如何的编码方式显示
                .build();
        // Sizes the thumbnail from this view's layout params, so they must already be set; a
        // MATCH_PARENT or WRAP_CONTENT value is copied as that constant.
        thumbImageView.getLayoutParams().width = getLayoutParams().width;
        thumbImageView.getLayoutParams().height = getLayoutParams().height;
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bottomProgressBar.setVisibility(GONE);
        ImageLoader.getInstance().displayImage(url, thumbImageView, options);
    }


    public void play() {
        // Simulated click on start, so it goes through onClick with its interception, URL
        // resolution and base start logic.
        startButton.performClick();
    }

    /**
     * 设置自动播放
     */
    public void setAutoPlay(boolean isAutoPlay) {
        // Passing false does nothing, so this never stops a playing video.
        if (isAutoPlay) {
            setStateAndUi(0);
            play();
        }
    }

    /**
     * 跳转到指定过的位置
     */
    public void seekTo(int duration) {
        // Zero and negative positions are skipped, so a fresh source starts from its beginning.
        if (duration > 0) {
            try {
                JCMediaManager.instance().mediaPlayer.seekTo(duration);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 当前所在的位置
     */
    public int getCurrentDuration() {
        // 0 is returned whenever the call throws.
        int result = 0;
        try {
            result = JCMediaManager.instance().mediaPlayer.getCurrentPosition();
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * 视频总时长
     */
    @Override
    public int getDuration() {
        int result = 0;
        try {
            result = JCMediaManager.instance().mediaPlayer.getDuration();
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * 暂停
     */
    public void puase() {
        // The state is set to 5 even if the pause call fails, so isPause reports true afterwards.
        mCurrentState = 5;
        try {
            JCMediaManager.instance().mediaPlayer.pause();
        } catch (Exception ignored) {
        }
    }

    /**
     * 停止状态
     */
    public void stop() {
        // The UI is reset and state 6 recorded before the player stops; setStateAndUi is not
        // called, so listeners get no finish callback from stop.
        showNormal();
        mCurrentState = 6;
        try {
            JCMediaManager.instance().mediaPlayer.stop();
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.sph_video_layout_standard;
    }

    public void setLooping(boolean val) {
        JCMediaManager.instance().mediaPlayer.setLooping(val);
    }

    public void setTitle(String titleTextStr) {
        mTitle = titleTextStr;
        // Setting a title hides the top bar and back button; subclasses show what they need again,
        // as the full-screen container does with the title text.
        topContainer.setVisibility(GONE);
        backButton.setVisibility(GONE);
    }


    public String getTitle() {
        return mTitle;
    }

    public void showAsUpHomeEnable(boolean isShow) {
        backButton.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        try {
            // By returning true the listener takes over the start click, for example to change the
            // source, and nothing else runs.
            if (v.getId() == R.id.start && mVideoPlayerListener != null) {
                boolean isIntercept = mVideoPlayerListener.onPlayClick(v);
                if (isIntercept) {
                    return;
                }
            }
            // While a listener is set, taps on the thumbnail go only to it and never reach the
            // base click handling.
            if (v.getId() == R.id.thumb && mVideoPlayerListener != null ) {
                mVideoPlayerListener.onCoverClick();
            } else if (v.getId() == R.id.start && TextUtils.isEmpty(mUrl)) {
                downloadVideoUrl();
            } else {
                if (v.getId() == R.id.fullscreen && mFullScreenClickListener != null ) {
                    mFullScreenClickListener.onClick(v);
                }
                // Any other click without a URL but with an id also starts resolution instead of
                // the base handler.
                if (TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(mVideoId)) {
                    downloadVideoUrl();
                } else {
                    super.onClick(v);
                }
            }
        } catch (Throwable e) {
            // On any failure every video is released and the idle UI restored, so the view is left
            // stopped.
            e.printStackTrace();
            VideoPlayerContainer.releaseAllVideos();
            showNormal();
        }
    }



    public void setOnFullScreenClickListener(OnClickListener listener) {
        mFullScreenClickListener = listener;
    }

    /**
     * Notifies onVideoPerPlay; setStateAndUi also notifies it before calling this for state 1, so
     * the listener hears preparing twice.
     */
    protected void showPerPlayUi() {
        topContainer.setVisibility(GONE);
        startButton.setVisibility(GONE);
        coverImageView.setVisibility(GONE);

        progressBar.setVisibility(VISIBLE);
        thumbImageView.setVisibility(VISIBLE);
        bottomContainer.setVisibility(GONE);
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onVideoPerPlay();
        }
    }



    public void setVideoId(String videoId, IVideoDownloader downloader) {
        // The same id again keeps the resolved URL and downloader as they are.
        if (TextUtils.equals(videoId, mVideoId)) {
            return;
        }
        // No id and no URL: start is hidden since nothing could play, and the stored id is left
        // unchanged.
        if (TextUtils.isEmpty(videoId) && TextUtils.isEmpty(mUrl)) {
            startButton.setVisibility(View.GONE);
        } else {
            // Clearing mUrl makes the next start click resolve the new id through the downloader.
            mUrl = null;
            mVideoId = videoId;
            mVideoDownloader = downloader;
        }
    }


    /**
     * Callbacks for playback state changes; onVideoFinish is sent for pause, completion and error
     * alike.
     */
    public interface IVideoPlayerListener {
        void onVideoPerPlay();

        void onVideoPlay();

        void onVideoFinish();

        //开始播放监听，可在该监听中修改播放源
        //返回是否拦截操作
        boolean onPlayClick(View v);
        void onCoverClick();
    }

    /**
     * Receives the bottom progress bar's visibility constant, such as VISIBLE or GONE.
     */
    public interface IVideoPlayUiChangerListener {
        void onUiChange(int isNormal);
    }

    /**
     * Idle look shared by stop, errors and failed URL resolution.
     */
    private void showNormal() {
        startButton.setVisibility(VISIBLE);
        thumbImageView.setVisibility(VISIBLE);
        coverImageView.setVisibility(GONE);
        loadingProgressBar.setVisibility(GONE);
        bottomProgressBar.setVisibility(GONE);
    }

    @Override
    public void setStateAndUi(int state) {
        // The base class updates its views first; the cases below adjust them and forward the
        // change to the listener.
        super.setStateAndUi(state);
        switch (state) {
            case 0: // 普通状态
                coverImageView.setVisibility(VISIBLE);
                thumbImageView.setVisibility(VISIBLE);
                startButton.setVisibility(VISIBLE);
                startButton.setImageResource(R.drawable.mall_ic_play);
                Log.d("video", isPlaying() + "");
                break;
            case 1: // 准备中
                if (mVideoPlayerListener != null) {
                    mVideoPlayerListener.onVideoPerPlay();
                }
                showPerPlayUi();
                break;
            case 2: // 播放中
                if (mVideoPlayerListener != null) {
                    mVideoPlayerListener.onVideoPlay();
                }
                break;
            // Pause also reports onVideoFinish, so listeners cannot tell pause from completion by
            // callback alone.
            case 5: // 暂停
                if (mVideoPlayerListener != null) {
                    mVideoPlayerListener.onVideoFinish();
                }
                break;
            case 6: // 播放完成
                if (mVideoPlayerListener != null) {
                    mVideoPlayerListener.onVideoFinish();
                }
                break;
            case 7: // 出错
                // The error state shows the start button and thumbnail again so start can be
                // tapped once more.
                showNormal();
                if (mVideoPlayerListener != null) {
                    mVideoPlayerListener.onVideoFinish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        requestFocus();
    }


    private void downloadVideoUrl() {
        if (TextUtils.isEmpty(mUrl)) {
            if (!TextUtils.isEmpty(mVideoId) && (mVideoDownloader != null)) {
                // Start stays hidden and the spinner shown until one of the callbacks restores the
                // UI.
                startButton.setVisibility(GONE);
                loadingProgressBar.setVisibility(VISIBLE);
                mVideoDownloader.downloadVideoPath(mVideoId, new IVideoDownloadListener() {
                    @Override
                    public void onDownloadVideoSuccess(String videoPath) {
                        // An empty resolved path counts as failure and restores the idle look
                        // without a message.
                        if (TextUtils.isEmpty(videoPath)) {
                            showNormal();
                            return;
                        }
                        // setVideoPath can be overridden, as in the multi-source container, so
                        // subclasses apply their own loading before play.
                        setVideoPath(videoPath);
                        play();
                    }

                    @Override
                    public void onDownloadVideoError(String msg) {
                        showNormal();
                        UIProgress.showToast(getContext(), msg);
                    }
                });
            } else {
                // Without an id or a downloader there is nothing to play, so start stays hidden
                // after the reset.
                showNormal();
                startButton.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Stores the listener instead of registering it; onTouch below lets it handle each event
        // first.
        mOnTouchListener = l;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A true result from the stored listener consumes the event and skips the base handling.
        if (mOnTouchListener != null && mOnTouchListener.onTouch(v, event)) {
            return true;
        }
        return super.onTouch(v, event);
    }

    public boolean isPlaying() {
        // Only state 2 counts; any other state, such as preparing, reports false.
        return mCurrentState == 2;
    }

    public boolean isPause() {
        return mCurrentState == 5;
    }

    public void setOnCoverClickListener(OnClickListener mOnClickListener) {
        thumbImageView.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void cancelProgressTimer() {
        super.cancelProgressTimer();
        if (mUiChangerListener != null) {
            // Reported both when the progress timer starts and when it is cancelled.
            mUiChangerListener.onUiChange(bottomProgressBar.getVisibility());
        }
    }

    @Override
    protected void startProgressTimer() {
        super.startProgressTimer();
        if (mUiChangerListener != null) {
            mUiChangerListener.onUiChange(bottomProgressBar.getVisibility());
        }
    }

    /**
     * Turns a video id into a playable URL and answers through the listener; VideoDownloader
     * implements it.
     */
    public interface IVideoDownloader {
        void downloadVideoPath(String videoId, IVideoDownloadListener downloder);
    }

    public interface IVideoDownloadListener {
        void onDownloadVideoSuccess(String videoUrl);
        void onDownloadVideoError(String msg);
    }
}

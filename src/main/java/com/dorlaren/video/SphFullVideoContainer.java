/*
 * Full-screen container that switches between several video sources. Callers pass the source list
 * with setVideoList, and tapping the switch label opens a definition popup that is built once from
 * that list. When the popup closes with a chosen path, the current playback position is saved and
 * playback stops. setVideoPath then loads the new source, auto-plays it and seeks back to the
 * saved position.
 */
package com.dorlaren.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlaren.ui.R;
import com.dorlaren.widget.UIProgress;
import com.dorlaren.widget.VideoDefinitionWindow;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * 多码率视频容器
 */
public class SphFullVideoContainer extends VideoPlayerContainer {
    public View mBuyNowView;
    public View mShopCartView;
    /**
     * Playback position read just before a source switch; setVideoPath seeks to it, and a value of
     * 0 skips the seek.
     */
    private int mDuration;
    private VideoDefinitionWindow mVideoDefinitionWindow;
    /**
     * setVideoList replaces this reference, but the popup is built from the list held here on the
     * first tap and is not rebuilt afterwards.
     */
    private List<String> mVideoPathList = new ArrayList<>();
    private TextView mVideoSwitchView;

    public SphFullVideoContainer(Context context) {
        super(context);
        initVideoView();
    }

    public SphFullVideoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    private void initVideoView() {
        mVideoSwitchView = (TextView) findViewById(R.id.tv_video_switch);
        mBuyNowView = findViewById(R.id.tv_video_buy_now);
        mShopCartView = findViewById(R.id.img_video_shop_cart);
        mVideoSwitchView.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sph_video_full_screen;
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        titleTextView.setText(title);
        titleTextView.setVisibility(VISIBLE);
    }

    private void showSwitchVideoPath() {
        // With an empty list the tap does nothing.
        if (mVideoPathList.size() > 0) {
            if (mVideoDefinitionWindow == null) {
                mVideoDefinitionWindow = new VideoDefinitionWindow(getContext(), mVideoPathList);
                mVideoDefinitionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Closing the popup without a path keeps the current source playing.
                        if (!TextUtils.isEmpty(mVideoDefinitionWindow.getVideoPath())) {
                            UIProgress.showToast(getContext(), "正在切换到" + mVideoDefinitionWindow.getName());
                            mVideoSwitchView.setText(mVideoDefinitionWindow.getName());
                            // The position is read before stop so the new source can resume where
                            // the old one was.
                            mDuration = getCurrentDuration();
                            stop();
                            setVideoPath(mVideoDefinitionWindow.getVideoPath());
                        }
                    }
                });
            }
            mVideoDefinitionWindow.show(mVideoSwitchView);
        }
    }

    @Override
    public void setVideoPath(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            UIProgress.showToast(getContext(), "视频播放路径为空！");
        } else {
            super.setVideoPath(videoPath);
            // setAutoPlay resets the UI and clicks start before the seek to the saved position.
            setAutoPlay(true);
            seekTo(mDuration);
            showAsUpHomeEnable(true);
        }
    }

    public void setVideoList(AbstractList<String> videoList) {
        mVideoPathList = videoList;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_video_switch) {
            showSwitchVideoPath();
        }
    }
}

/*
 * Full-screen player built directly on JCVideoPlayerStandard with its own layout, exposing the
 * cart, shop, badge and switch views for callers to wire up. It adjusts the base UI per state and
 * fires a completion callback on state 6. Its onResume and onPause hooks are meant for the host's
 * lifecycle: onPause pauses and releases the shared media player unless auto-release was turned
 * off, and onResume reapplies the current state to the views.
 */
package com.dorlaren.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sph.R;
import com.dorlaren.widget.SphBadgeView;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 全屏视频播放容器
 */
public class VideoFullPlayerContainer extends JCVideoPlayerStandard {

    public TextView addCartView;
    public SphBadgeView mShopCountView;
    private onCompleteListener mCompleteListener;
    private boolean mAutoRelease = true;
    public ImageButton shopView;
    public View videoSwitchContainer;
    public TextView videoSwitch;

    public VideoFullPlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        startButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        topContainer.setBackgroundColor(Color.TRANSPARENT);
    }

    public VideoFullPlayerContainer(Context context) {
        this(context, null);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // These views come from video_layout_full, the layout this class returns from getLayoutId.
        addCartView = (TextView)findViewById(R.id.add_cart);
        videoSwitch = (TextView)findViewById(R.id.tv_video_switch);
        videoSwitchContainer = findViewById(R.id.ll_video_switch_container);
        shopView = (ImageButton)findViewById(R.id.shop);
        mShopCountView = (SphBadgeView) findViewById(R.id.shop_count);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_full;
    }

    @Override
    public void setStateAndUi(int state) {
        // The base class sets its own UI for the state first; the cases below then adjust it.
        super.setStateAndUi(state);
        switch (state) {

            case 0: // 普通状态
                coverImageView.setVisibility(View.VISIBLE);
                thumbImageView.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.VISIBLE);
                break;
            case 1: // 准备中
                showPerPlayUi();
                break;
            case 3:
                loadingProgressBar.setVisibility(View.GONE);
                break;
            case 6: // 播放完成
                // The listener is optional; with none set, completion changes nothing here.
                if (mCompleteListener != null) {
                    mCompleteListener.onComplete();
                }
                break;
            default:
                break;
        }
    }

    /**
     * In the preparing state this container only hides the progress bar.
     */
    protected void showPerPlayUi() {
        progressBar.setVisibility(GONE);
    }



    public void setCompleteListener(onCompleteListener completeListener) {
        mCompleteListener = completeListener;
    }

    /**
     * When false, onPause leaves playback untouched.
     */
    public void setAutoRelease(boolean enableRelease) {
        mAutoRelease = enableRelease;
    }


    public interface onCompleteListener {
        void onComplete();
    }


    public void onResume() {
        try {
            Log.i("rae", "onResume：" + mCurrentState);
            // Reapplies the current state so the views match it after the host resumes; any error
            // is printed and ignored.
            setStateAndUi(mCurrentState);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onPause() {
        try {
            if (mAutoRelease) {
                JCMediaManager.instance().mediaPlayer.pause();
                // State 5 is set by hand because pausing the media player alone does not change
                // the view's state field.
                mCurrentState = 5;
                release();
                Log.i("rae", "onPause:" + getCurrentState());
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void updateStartImage() {
        if (mCurrentState == 2) {
            startButton.setImageResource(R.drawable.jc_click_pause_selector);
        } else if (mCurrentState == 7) {
            startButton.setImageResource(R.drawable.jc_click_error_selector);
        } else {
            startButton.setImageResource(R.drawable.jc_click_play_selector);
        }
    }
}

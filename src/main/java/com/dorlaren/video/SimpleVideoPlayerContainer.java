/*
 * Preview-only variant of VideoPlayerContainer that keeps the bottom control bar hidden wherever
 * it could come back: on touches of the preview image, after each UI toggle and after each state
 * change. It also gives the start button centre-inside scaling and requests focus on every measure
 * pass.
 */
package com.dorlaren.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dorlaren.ui.R;

/**
 * 简单的视频播放View, 只是用于预览
 */
public class SimpleVideoPlayerContainer extends VideoPlayerContainer
{
    public SimpleVideoPlayerContainer(Context context) {
        this(context, null);
    }

    public SimpleVideoPlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces the CENTER_CROP scale set by the base constructor, so the play icon is shown
        // whole.
        startButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        startButton.setImageResource(R.drawable.mall_ic_play);
        topContainer.setBackgroundColor(Color.TRANSPARENT);
        //不需要点击预览图之后底部View显示出来
        setPreviewImageOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bottomContainer.setVisibility(GONE);
                // Returning false leaves the touch unconsumed, so the thumbnail's other handling
                // still runs and only the bar is hidden.
                return false;
            }
        });
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        bottomContainer.setVisibility(GONE);
    }

    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi(state);
        bottomContainer.setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        requestFocus();
    }
}

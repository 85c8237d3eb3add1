/*
 * A RecyclerView whose touch handling can be switched off. While it is off, the view neither
 * intercepts nor consumes touches, so the touches pass up to the views that contain it.
 */
package com.dorlaren.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关掉滑动的 RecyclerView：关掉后不接收触摸，触摸交给外层（例如列表的行点击）。
 */
public class SphRecyclerView extends RecyclerView {

    private boolean mEnableScroll = true;

    public SphRecyclerView(Context context) {
        super(context);
    }

    public SphRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScroll(boolean enableScroll) {
        mEnableScroll = enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // When scrolling is off, the short-circuit skips the super call, so RecyclerView's own
        // gesture tracking never sees the events.
        return mEnableScroll && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return mEnableScroll && super.onTouchEvent(e);
    }
}

/*
 * Replaces a ViewPager's internal scroller by reflection with one that ignores any requested
 * duration. Every page change then animates for the configured number of milliseconds on a
 * decelerating curve. attachToViewPager must be called before paging for the timing to apply.
 */
package com.dorlaren.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 固定翻页时长的 Scroller：ViewPager 的每次翻页都用同一个时长。
 */
public class ViewPagerFixedSpeedScroller extends Scroller {

    private final int mDuration;

    public ViewPagerFixedSpeedScroller(Context context, int duration) {
        super(context, new DecelerateInterpolator());
        mDuration = duration;
    }

    /**
     * Both overloads substitute the fixed duration, so programmatic page changes and swipe
     * settling run equally long.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    /**
     * 把 ViewPager 的 Scroller 换成固定时长（毫秒）的这一个
     */
    public static void attachToViewPager(ViewPager viewPager, int duration) {
        try {
            // Looks up a private field by name. If the field is absent or cannot be set, the error
            // is only logged and the pager keeps its own timing.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new ViewPagerFixedSpeedScroller(viewPager.getContext(), duration));
        } catch (Exception e) {
            Log.e("ViewPagerScroller", "设置 ViewPager 翻页时长失败", e);
        }
    }
}

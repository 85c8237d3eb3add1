/*
 * ViewPager that reads its superclass's private edge-effect objects by reflection, so it can tell
 * when the user drags past the first or last page. Each scroll-state change checks that
 * over-scroll, reports it to an OnPageSlidingListener and, if a parent RViewPager is set, hands
 * touch scrolling to the parent by disabling this pager and enabling the parent. The parent turns
 * this pager back on when it selects a page. Page-change listeners sit in a local list and are fed
 * only through one internal listener, which drops events while scrolling is disabled.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RViewPager extends ViewPager {

    public interface OnPageSlidingListener {
        public void onPageLeftEdge(RViewPager viewPager, int state);

        public void onPageRightEdge(RViewPager viewPager, int state);
    }

    /**
     * When false, touch handling returns false and registered listeners get no page callbacks, but
     * edge detection still runs.
     */
    private boolean mEnableScroll = true;

    private OnPageSlidingListener mOnPageSlidingListener;

    /**
     * Created on the first addOnPageChangeListener; every use checks it for null.
     */
    private List<OnPageChangeListener> mOnPageChangeListeners;

    /**
     * 取得左右边平滑拉伸效果EdgeEffectCompat对象
     */
    private EdgeEffectCompat mPagerLeftEdge, mPagerRightEdge;

    /**
     * 父viewpager 用于解决使用viewpager嵌套的滑动冲突的问题 在 RViewPager内部使用
     */
    private RViewPager mParentViewPager;

    /**
     * The only listener given to the superclass; it fans events out to mOnPageChangeListeners.
     */
    private final OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            if (mOnPageChangeListeners != null && mEnableScroll) {
                for (OnPageChangeListener onPageChangeListener : mOnPageChangeListeners) {
                    onPageChangeListener.onPageSelected(arg0);
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            if (mOnPageChangeListeners != null && mEnableScroll) {
                for (OnPageChangeListener onPageChangeListener : mOnPageChangeListeners) {
                    onPageChangeListener.onPageScrolled(arg0, arg1, arg2);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // An unfinished edge effect means the over-scroll glow is showing on that side.
            if (mPagerLeftEdge != null && !mPagerLeftEdge.isFinished()) {
                if (mOnPageSlidingListener != null)
                    mOnPageSlidingListener.onPageLeftEdge(RViewPager.this, state);
                slideToParent();
            }

            if (mPagerRightEdge != null && !mPagerRightEdge.isFinished()) {
                if (mOnPageSlidingListener != null)
                    mOnPageSlidingListener.onPageRightEdge(RViewPager.this, state);
                slideToParent();
            }
            if (mOnPageChangeListeners != null && mEnableScroll) {
                for (OnPageChangeListener onPageChangeListener : mOnPageChangeListeners) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        }

        private void slideToParent() {
            if (mParentViewPager == null)
                return;
            // No hand-off when both pagers are on their first page or both are on their last, e.g.
            // child on item 2 of 3 and parent on item 1 of 2; any other mix disables this pager
            // and enables the parent.
            if (RViewPager.this.getCurrentItem() == 0
                    && mParentViewPager.getCurrentItem() == 0) {

            } else if (RViewPager.this.getCurrentItem() == RViewPager.this
                    .getAdapter().getCount() - 1
                    && mParentViewPager.getCurrentItem() == mParentViewPager
                            .getAdapter().getCount() - 1) {

            } else {
                RViewPager.this.enableScroll(false);
                mParentViewPager.enableScroll(true);
            }
        }
    };

    public RViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RViewPager(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // 关键代码，获取viewpager 左右边界属性
        try {
            setOffscreenPageLimit(4);
            // If the field lookup or the cast fails, both edge fields stay null, so no edge
            // callback or hand-off ever happens.
            Class<?> clazz = getClass().getSuperclass();
            Field pagerLeft = null, pagerRight = null;
            pagerLeft = clazz.getDeclaredField("mLeftEdge");
            pagerRight = clazz.getDeclaredField("mRightEdge");

            if (pagerLeft != null && pagerRight != null) {
                pagerLeft.setAccessible(true);
                pagerRight.setAccessible(true);
                mPagerLeftEdge = (EdgeEffectCompat) pagerLeft.get(this);
                mPagerRightEdge = (EdgeEffectCompat) pagerRight.get(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "获取Viewpager 左右边界属性异常");
        }
        // Calls super directly, because the local setOnPageChangeListener override only adds to
        // the local list.
        super.setOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false lets the touch pass to the parent, which is how a disabled child yields
        // scrolling.
        if (!mEnableScroll)
            return false;
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnableScroll)
            return false;
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 动态设置是否允许滑动事件 true 允许 ，false 禁止 对于父类的滑动无影响
     */
    public void enableScroll(boolean value) {
        mEnableScroll = value;
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (mOnPageChangeListeners == null) {
            mOnPageChangeListeners = new ArrayList<OnPageChangeListener>();
        }
        mOnPageChangeListeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        if (mOnPageChangeListeners != null) {
            mOnPageChangeListeners.remove(listener);
        }
        super.removeOnPageChangeListener(listener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        if (mOnPageChangeListeners != null) {
            mOnPageChangeListeners.clear();
        }
        super.clearOnPageChangeListeners();
    }

    @Override
    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // A caller of the deprecated setter adds to the local list instead of replacing the
        // internal listener.
        addOnPageChangeListener(listener);
    }

    public void setOnPageSlidingListener(OnPageSlidingListener l) {
        this.mOnPageSlidingListener = l;
    }

    private String TAG = "ViewPager";

    /**
     * Each call adds another listener to the parent, and it fires only while the parent's own
     * scrolling is enabled.
     */
    public void setParentViewPager(RViewPager viewPager) {
        this.mParentViewPager = viewPager;
        mParentViewPager
                .addOnPageChangeListener(new OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int arg0) {
                        enableScroll(true);
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                });
    }
}

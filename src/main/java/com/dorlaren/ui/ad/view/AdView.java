/*
 * Shows ads as swipeable fragment pages with a page indicator and serves as the view half of an ad
 * controller. setFragmentManager builds a fresh pager adapter. fillData then makes one AdFragment
 * per model, gives each the current controller and starts auto play. The controller moves pages
 * through onAutoPlaySetCurrentItem. This view pauses auto play with setAutoPlayTime(-1) on touch,
 * focus loss or detach, and restarts it with mAutoPlayTime. Call setFragmentManager, and bind a
 * controller, before fillData.
 */
package com.dorlaren.ui.ad.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galvaren.ui.module.IModuleController;
import com.galvaren.ui.module.IModuleListView;
import com.galvaren.ui.module.comm.adapter.RaeFragmentPagerAdapter;
import com.dorlaren.ui.R;
import com.dorlaren.ui.ad.controller.IAdViewController;
import com.dorlaren.ui.ad.fragment.AdFragment;
import com.dorlaren.ui.ad.model.AdViewModel;
import com.dorlaren.widget.ViewPagerFixedSpeedScroller;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class AdView extends RelativeLayout implements IModuleListView<AdViewModel>, IAdViewController.IView {
    private ViewPager mViewPager;
    private PageIndicator mPageIndicator;
    /**
     * Each AdView holds its own controller; binding a new one destroys this view's previous
     * controller.
     */
    private IAdViewController mController;

    /**
     * Stays null until setFragmentManager runs; fillData throws NullPointerException if it is
     * still null.
     */
    private FragmentManager mFragmentManager;
    private RaeFragmentPagerAdapter mAdapter;
    private boolean mEnableAutoPlay; //是否启用自动轮询
    /**
     * Interval handed to the controller whenever auto play starts, while -1 is the value sent to
     * stop it.
     */
    private int mAutoPlayTime = 1000; //自动轮询时间间隔，毫秒单位

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.ad_view_pager, this);

        mViewPager = (ViewPager) findViewById(R.id.pager);
        ViewPagerFixedSpeedScroller.attachToViewPager(mViewPager, 500);

        mViewPager.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent ev) {
                final int action = ev.getAction();
                // This is the grandparent of the AdView, not of the pager; the cast assumes the
                // view sits at least two levels deep in the hierarchy.
                View view1 = (View) getParent().getParent();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:// 按下
                        // On touch down auto play stops, and the grandparent stays disabled until
                        // the finger lifts or the gesture is cancelled.
                        if (mEnableAutoPlay)
                            mController.setAutoPlayTime(-1);  // 禁用自动轮询
                        view1.setEnabled(false);
                        break;

                    case MotionEvent.ACTION_CANCEL:// 移动所有点不在该控件中，控件内手指抬起，控件拦截触屏事件
                    case MotionEvent.ACTION_UP:// 手指抬起
                        // 启用自动轮询
                        view1.setEnabled(true);
                        if (mEnableAutoPlay) {
                            // Auto play restarts 3000 ms after the finger lifts, reading
                            // mAutoPlayTime when the delay ends rather than now.
                            mViewPager.postDelayed(new Runnable() {
                                public void run() {
                                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                                        mController.setAutoPlayTime(mAutoPlayTime);
                                }
                            }, 3000);
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:// 移动
                        view1.setEnabled(false);
                        break;
                }

                // Returning false leaves the event unconsumed, so the ViewPager still handles the
                // swipe itself.
                return false;
            }
        });
        mPageIndicator = (PageIndicator) findViewById(R.id.line_indicator);
    }

    @Override
    public View inflate() {
        return this;
    }

    @Override
    public void fillData(List<AdViewModel> list) {
        // A null or empty list hides the whole view instead of showing an empty pager; a later
        // non-empty list shows it again.
        if (list != null && list.size() > 0) {
            if (getVisibility() == GONE)
                setVisibility(VISIBLE);

            if (mFragmentManager == null)
                throw new NullPointerException("请在调用fillData方法之前先调用setFragmentManager!");

            // Every call builds a new fragment list that replaces the adapter's previous pages, so
            // three models give exactly three pages.
            List<Fragment> fragments = new ArrayList<>();
            for (AdViewModel model : list) {
                AdFragment fragment = AdFragment.newInstance(model);
                fragment.setAdViewController(mController);
                fragments.add(fragment);
            }
            mAdapter.setFragments(fragments);

            mAdapter.notifyDataSetChanged();

            // This dereferences mController, so a controller must be bound whenever auto play is
            // enabled.
            if (mEnableAutoPlay) {
                mController.setAutoPlayTime(mAutoPlayTime);
            }
        } else
            setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for touches anywhere in the AdView, including the indicator, and toggles the
        // grandparent the same way as the pager listener; the cast requires the grandparent to be
        // a ViewGroup.
        ViewGroup view = (ViewGroup) getParent().getParent();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setEnabled(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setEnabled(true);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Removes every fragment the manager holds, not only ad pages, and executes the transaction at
     * once so the new adapter starts with none left over.
     */
    private void removeAllFragments() {
        if (mFragmentManager.getFragments() != null) {
            FragmentTransaction t = mFragmentManager.beginTransaction();
            for (Fragment f : mFragmentManager.getFragments()) {
                t.remove(f);
            }
            t.commit();
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public void bindController(IModuleController iModuleController) {
        if (mController != null)
            mController.onDestroy();

        // Throws ClassCastException if the controller is not an IAdViewController.
        mController = (IAdViewController) iModuleController;
    }

    /**
     * Calling this again discards the old adapter and its pages, so fillData must be called again
     * afterwards.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;

        removeAllFragments();

        mAdapter = new RaeFragmentPagerAdapter(mFragmentManager);
        mViewPager.setAdapter(mAdapter);
        mPageIndicator.setViewPager(mViewPager);
    }

    @Override
    public void notifyDataSetChange(List<AdViewModel> list) {
        fillData(list);
    }

    public void setAutoPlay(boolean autoPlay) {
        mEnableAutoPlay = autoPlay;
    }

    @Override
    public int getAdCount() {
        return mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    public void onAutoPlaySetCurrentItem(int index) {
        if(mViewPager != null){
            try{
                // The index wraps modulo the ad count: index 7 with 3 ads selects page 1. With no
                // ads the modulo throws ArithmeticException, which is caught and logged here.
                mViewPager.setCurrentItem(index % getAdCount());
            }catch (Exception e) {
                e.printStackTrace();
                Log.e("adView", "设置当前广告页Fragment出错。setCurrentItem()="+index);
            }
        }
    }

    @Override
    public int getCurrentAdIndex() {
        return mViewPager.getCurrentItem();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing window focus pauses auto play; regaining it resumes auto play.
        if (mController == null) return;
        if (!hasWindowFocus) {
            mController.setAutoPlayTime(-1);
        } else if (mEnableAutoPlay) {
            mController.setAutoPlayTime(mAutoPlayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts auto play on reattach only if a controller is bound and auto play is enabled.
        if (mController != null && mEnableAutoPlay) mController.setAutoPlayTime(mAutoPlayTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A view dropped from its list stops its own auto play; it starts again when attached.
        if (mController != null) mController.setAutoPlayTime(-1);
        super.onDetachedFromWindow();
    }

    @Override
    public Context getModuleContext() {
        return getContext();
    }

    /**
     * Only stores the interval; a running auto play keeps its old interval until it is next
     * started.
     */
    public void setAutoPlayTime(int autoPlayTime) {
        mAutoPlayTime = autoPlayTime;
    }
}

/*
 * Nested-pager ViewPager that can turn off its own touch handling and hand swipes to an outer
 * pager. It reads the base class's private edge-effect fields by reflection; when a scroll state
 * change finds an edge glow still running, it tells the OnPageSlidingListener and may disable
 * itself and enable the parent. Page events fan out to many listeners but are withheld while
 * disabled, and the parent re-enables this pager whenever it selects a page.
 */
package com.galvaren.core.widget;

import android.content.Context;
import android.support.v4.widget.EdgeEffectCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ViewPager extends android.support.v4.view.ViewPager {

	private EdgeEffectCompat mPagerLeftEdge;
	private EdgeEffectCompat mPagerRightEdge;

	private ViewPager mParentViewPager;
	private OnPageSlidingListener mOnPageSlidingListener;
	
	public interface OnPageSlidingListener {

		void onPageLeftEdge(ViewPager v, int action);
		
		void onPageRightEdge(ViewPager v, int action);
		
	}

	private boolean mEnableScroll = true;

	/**
	 * Created on first add; null means no listeners.
	 */
	private List<OnPageChangeListener> mOnPageChangeListeners;

	private final OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

		public void onPageSelected(int position) {
			if (mOnPageChangeListeners != null && mEnableScroll) {
				for (OnPageChangeListener l : mOnPageChangeListeners) {
					l.onPageSelected(position);
				}
			}
		}

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			if (mOnPageChangeListeners != null && mEnableScroll) {
				for (OnPageChangeListener l : mOnPageChangeListeners) {
					l.onPageScrolled(position, positionOffset,
							positionOffsetPixels);
				}
			}
		}

		public void onPageScrollStateChanged(int state) {
			if(mPagerLeftEdge != null && !mPagerLeftEdge.isFinished()){
				if(mOnPageSlidingListener != null) mOnPageSlidingListener.onPageLeftEdge(ViewPager.this, state);
				slideToParent();
			}
			if(mPagerRightEdge != null && !mPagerRightEdge.isFinished()){
				if(mOnPageSlidingListener != null) mOnPageSlidingListener.onPageRightEdge(ViewPager.this, state);
				slideToParent();
			}
			
			// Runs after the edge checks, so if slideToParent just disabled this pager, listeners
			// miss this state change.
			if (mOnPageChangeListeners != null && mEnableScroll) {
				for (OnPageChangeListener l : mOnPageChangeListeners) {
					l.onPageScrollStateChanged(state);
				}
			}
		}
		
		private void slideToParent(){
			// Hands over unless both pagers are on their first page or both on their last: child
			// on page 0 with parent on page 2 of 5 hands over, both on page 0 does not.
			if(mParentViewPager != null && 
					(getCurrentItem() != 0 || mParentViewPager.getCurrentItem() != 0) && 
					(getCurrentItem() != getAdapter().getCount() - 1 || 
					mParentViewPager.getCurrentItem() != mParentViewPager.getAdapter().getCount() - 1)){
				enableScroll(false);
				mParentViewPager.enableScroll(true);
			}
		}
	};

	private String TAG = "ViewPager";

	public ViewPager(Context context) {
		super(context);

		initView();
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	private void initView() {

		try {
			// Keeps up to 4 pages on each side of the current one alive.
			setOffscreenPageLimit(4);
			Class<?> clsBase = this.getClass().getSuperclass();
			// 可以获取到侧滑隐藏的字段，上面的是要获取到这两个字段
			Field fLeft = clsBase.getDeclaredField("mLeftEdge");

			Field fRight = clsBase.getDeclaredField("mRightEdge");

			// getDeclaredField throws when a field is missing, so the catch logs it, both edges
			// stay null and no handover ever triggers.
			if (fLeft != null && fRight != null) {
				fLeft.setAccessible(true);
				fRight.setAccessible(true);

				mPagerLeftEdge = (EdgeEffectCompat) fLeft.get(this);
				mPagerRightEdge = (EdgeEffectCompat) fRight.get(this);

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "获取Viewpager 左右边界属性异常");
		}

		// Goes to the base class directly because this class's setOnPageChangeListener only
		// appends to the list.
		super.setOnPageChangeListener(onPageChangeListener);
	}

	public boolean onTouchEvent(MotionEvent arg0) {
		// While disabled, touches are neither consumed nor intercepted and pass on to other views.
		return mEnableScroll ? super.onTouchEvent(arg0) : false;
	}

	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		return mEnableScroll ? super.onInterceptTouchEvent(arg0) : false;
	}

	public void enableScroll(boolean enableScroll) {
		this.mEnableScroll = enableScroll;
	}

	public void addOnPageChangeListener(OnPageChangeListener listener) {
		if (mOnPageChangeListeners == null) {
			mOnPageChangeListeners = new ArrayList<OnPageChangeListener>();
		}
		mOnPageChangeListeners.add(listener);
	}
	
	@SuppressWarnings("rawtypes")
	@Deprecated
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		addOnPageChangeListener(listener);
	}
	
	public void setOnPageSlidingListener(OnPageSlidingListener listener){
		this.mOnPageSlidingListener = listener;
	}

	public void setParentViewPager(ViewPager mParent) {
		this.mParentViewPager = mParent;
		// Each call registers one more listener on the parent.
		mParent.addOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				enableScroll(true);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
}

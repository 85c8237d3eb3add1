/*
 * Base activity for a swipeable guide: a subclass supplies the page count and fragments, then
 * calls initView to inflate the layout, attach an internal FragmentPagerAdapter and bind the page
 * indicator. Dragging past the last page reaches onPageSlideEnd through the pager's right-edge
 * callback while mEnableSlideEnd is true. mFragmentList exists only after onCreate, so
 * addGuideImage and initView(int[]) must run after super.onCreate.
 */
package com.viewpagerindicator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorlaren.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用引导页面的基类，需要增加导航线 或者导航圈的设置 直接修改 getLayoutId的界面布局 只需要viewpager 和指示的View
 * 增加方式分为两种 addGuideImage， 添加引导图片 ，手动创建需要展示的Fragment，在getItemCount 返回Fragment的总个数
 * 当引导页到最后一页的时候 继续向后滑动 调用 onPageSlideEnd
 */
public abstract class RGuideActivity extends FragmentActivity {
	/** 不显示指示器 */
	public static final int INDICATOR_TYPE_NONE = -1;
	/** 显示线型指示器 */
	public static final int INDICATOR_TYPE_LINE = 0;
	/** 显示圆形指示器 默认*/
	public static final int INDICATOR_TYPE_CIRCLE = 1;
	protected RViewPager mViewPager;
	/**
	 * Drawable ids appended by addGuideImage in call order; the pages themselves come only from
	 * getItemCount and getItemFragment.
	 */
	protected List<Integer> mFragmentList;
	private PageIndicator mIndicator;
	private FragmentPagerAdapter mAdapter;
	private boolean mEnableSlideEnd = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFragmentList = new ArrayList<Integer>();
	}

	protected void initView() {
		setContentView(getLayoutId());// 设置当前的显示界面
		mViewPager = (RViewPager) findViewById(R.id.pager);
		mIndicator = (PageIndicator) findViewById(R.id.indicator);
		// Reused if already set, so a second initView keeps the same adapter.
		if (mAdapter == null)
			mAdapter = new GuideFragmentAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mViewPager);
		mViewPager.setOnPageSlidingListener(new RViewPager.OnPageSlidingListener() {

			@Override
			public void onPageRightEdge(RViewPager viewPager, int state) {
				// Fires while the right edge glow is active, which means the user is pulling past
				// the last page.
				if(mEnableSlideEnd)
					onPageSlideEnd();
			}

			@Override
			public void onPageLeftEdge(RViewPager viewPager, int state) {

			}
		});
	}
	
	/**
	 * Empty by default; subclasses override it to react to a drag beyond the final page.
	 */
	protected void onPageSlideEnd() {
		
	}
	/**
	 * 是否在最后一页继续向后滑动时调用 onPageSlideEnd
	 * @param val 默认true 允许
	 */
	protected void setEnableSlideEnd(boolean val){
		mEnableSlideEnd = val;
	}
	/**
	 * 格式化指示器和viewpager的数据
	 * 
	 * @param recourseId
	 *            引导图片的资源文件id 数组形式
	 */
	protected void initView(int[] recourseId) {
		// Ids are queued before initView runs; a null array throws here.
		for (int i = 0; i < recourseId.length; i++) {
			addGuideImage(recourseId[i]);
		}
		initView();
	}

	protected PageIndicator getIndicator() {
		return mIndicator;
	}

	protected ViewPager getViewPager() {
		return mViewPager;
	}

	protected abstract int getItemCount();

	protected abstract Fragment getItemFragment(int pos);

	/**
	 * These three setters cast the indicator to CirclePageIndicator, so they need initView to have
	 * run and the layout's indicator to be of that type.
	 */
	public void setIndicatorWidth(float width) {
		((CirclePageIndicator) mIndicator).setStrokeWidth(width);
	}

	public void setSelectColor(int id) {
		int color = getResources().getColor(id);
		((CirclePageIndicator) mIndicator).setFillColor(color);
	}

	public void setUnselectedColor(int id) {
		int color = getResources().getColor(id);
		((CirclePageIndicator) mIndicator).setPageColor(color);
	}

	private class GuideFragmentAdapter extends FragmentPagerAdapter {
		public GuideFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return getItemFragment(position);
		}

		@Override
		public int getCount() {
			return getItemCount();
		}

	}

	/**
	 * 添加引导页
	 */
	protected void addGuideImage(int resourceId) {
		mFragmentList.add(resourceId);
	}

	/**
	 * 引导页使用的图片
	 * 
	 * @param drawableId
	 * @return ImageView 是一全屏样式
	 */
	protected ImageView createGuideImageView(int drawableId) {
		// MATCH_PARENT both ways with FIT_XY stretches the drawable to fill the page without
		// keeping its aspect ratio.
		ImageView view = new ImageView(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setImageResource(drawableId);
		return view;
	}

	/**
	 * 获取当前布局的id
	 */
	protected int getLayoutId() {
		// An override must still hold an RViewPager with id pager and a PageIndicator with id
		// indicator, because initView casts both.
		return R.layout.rae_at_guide_circle;
	}
}

/*
 * A FrameLayout that, once inflated, searches its child views for a ListView and gives it a hidden
 * footer and a scroll listener when setLoadMoreListener is called. When the user scrolls to the
 * end of a list longer than one screen and scrolling stops, the listener's onLoadMore runs and the
 * state becomes STATE_LOADING, which blocks further requests. loadMoreComplete or resetState set
 * STATE_NONE again, and setLoadMoreFinish sets STATE_FINISH, which also blocks requests.
 * setLoadMoreListener needs the ListView found in onFinishInflate, so call it after inflation.
 */
package com.dorlaren.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;

public class LoadMoreListView extends FrameLayout
{
	/**
	 * Only STATE_NONE allows a new load request; loadMoreComplete and resetState restore it after
	 * STATE_LOADING or STATE_FINISH.
	 */
	public final static int STATE_NONE = 0;
	public final static int STATE_LOADING = 1;
	public final static int STATE_FINISH = 3;

	private View mFooterView;
	private ListView mAbsView;

	private int mCurrentState = STATE_NONE;
	private LoadMoreListener mLoadMoreListener;

	private RecyclerView mRecyclerView;

	/**
	 * Once the load-more listener is installed, it takes the ListView's single scroll-listener
	 * slot, so an outside listener only gets callbacks through this field, and it gets them before
	 * the end-of-list check.
	 */
	private AbsListView.OnScrollListener mOnScrollListener;

	public void setOnScrollListener(AbsListView.OnScrollListener listener)
	{
		mOnScrollListener = listener;
	}

	public LoadMoreListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Inflated with no parent; setLoadMoreLayoutView can swap it, but only before
		// setLoadMoreListener attaches it to the list.
		mFooterView = LayoutInflater.from(context).inflate(
				R.layout.view_load_more, null);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		findAdapterView(this);
	}

	/**
	 * Depth-first search: the first ListView directly in a group ends that group's loop, but
	 * recursion into a nested group does not stop the caller's loop, so a later sibling ListView
	 * can still replace the match.
	 */
	private void findAdapterView(ViewGroup viewGroup)
	{
		int childCount = viewGroup.getChildCount();
		// 没有子view不用继续下面的查找了
		if (childCount <= 0)
		{
			return;
		}

		for (int i = 0; i < childCount; i++)
		{
			View childView = viewGroup.getChildAt(i);
			if (childView instanceof ListView)
			{
				mAbsView = (ListView) childView;
				/*
				 * 表示footer view 的 分割线 不显示
				 */
				mAbsView.setFooterDividersEnabled(false);
				return;
			}
			else if (childView instanceof ViewGroup)
			{
				// 迭代(递归)自己
				findAdapterView((ViewGroup) childView);
			}
		}
	}

	private void initLoadMoreView(ListView absListView)
	{
		if (mFooterView != null && absListView != null)
		{
			// The footer is attached now but stays hidden until the end of the list is reached or
			// setLoadMoreFinish shows it.
			mAbsView.addFooterView(mFooterView);
			mFooterView.setVisibility(View.GONE);
			absListView.setOnScrollListener(new AbsListView.OnScrollListener()
			{

				// Fields below keep the last onScroll values: the position just past the last
				// visible row, the total row count, and the visible row count.
				private int mCurrentItem;

				private int mCount;

				public int mVisibleItemCount;

				private int lastVisibleItemPosition;

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState)
				{
					if (mOnScrollListener != null)
					{
						mOnScrollListener.onScrollStateChanged(view, scrollState);
					}

					// The list's adapter must hold more rows than are visible, so a list that fits
					// on one screen never asks for more.
					if (mAbsView.getAdapter().getCount() > mVisibleItemCount
							&& mLoadMoreListener != null)
					{
						// Example: first visible 15, 5 visible, 20 total gives 20 >= 20, so the
						// footer appears at once, and the load starts only when the scroll state
						// becomes idle.
						if (mCurrentState != STATE_FINISH
								&& mCurrentItem >= mCount
								&& mCurrentState != STATE_LOADING)
						{
							showFootView();
							if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
							{
								mCurrentState = STATE_LOADING;
								mLoadMoreListener.onLoadMore(mAbsView);
							}
						}
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount)
				{
					if (mOnScrollListener != null)
					{
						mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
					}
					
					// When the user scrolls up, 2 is added, so first 14, 5 visible, 20 total gives
					// 21 and still counts as the end; with no listener the saved values are left
					// unchanged.
					if (firstVisibleItem < lastVisibleItemPosition)
					{
						if (mLoadMoreListener == null)
						{
							return;
						}

						mCurrentItem = firstVisibleItem + visibleItemCount + 2;
					}
					else
					{
						mCurrentItem = firstVisibleItem + visibleItemCount;
					}

					mCount = totalItemCount;
					mVisibleItemCount = visibleItemCount;
					lastVisibleItemPosition = firstVisibleItem;
				}
			});
		}
	}

	private void showFootView()
	{
		if (mFooterView != null && mAbsView != null)
		{
			mFooterView.setVisibility(View.VISIBLE);
		}
	}

	public void setLoadMoreListener(LoadMoreListener loadMoreListener)
	{
		mLoadMoreListener = loadMoreListener;
		initLoadMoreView(mAbsView);
	}

	/**
	 * Shows the footer as an end marker, with no text, an empty-state drawable and no progress
	 * bar, and blocks further loads.
	 */
	public void setLoadMoreFinish()
	{
		mCurrentState = STATE_FINISH;
		if (mFooterView != null && mAbsView != null)
		{
			mFooterView.setVisibility(View.VISIBLE);
			TextView textView = ((TextView) mFooterView
					.findViewById(R.id.tv_load_more_title));
			if (textView != null)
			{
				textView.setText("");
				textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.load_more_empty, 0, 0);
			}
			mFooterView.findViewById(R.id.pb_load_more).setVisibility(View.GONE);
		}
	}

	/**
	 * Puts the loading text and progress bar back after setLoadMoreFinish; it does not change
	 * whether the footer is visible.
	 */
	public void resetState()
	{
		mCurrentState = STATE_NONE;
		if (mFooterView != null)
		{
			TextView textView = ((TextView) mFooterView
					.findViewById(R.id.tv_load_more_title));
			textView.setText("正在加载中...");
			textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			mFooterView.findViewById(R.id.pb_load_more).setVisibility(View.VISIBLE);
		}
	}

	public void setLoadMoreLayoutView(View view)
	{
		mFooterView = view;
	}

	public View getLoadMoreLayoutView()
	{
		return mFooterView;
	}

	public int getCurrentState()
	{
		return mCurrentState;
	}

	/**
	 * Call when a load ends: it hides the footer and allows the next end-of-list trigger.
	 */
	public void loadMoreComplete()
	{
		mCurrentState = STATE_NONE;
		if (mFooterView != null)
		{
			mFooterView.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载更多监听器
	 * 
	 */
	public static interface LoadMoreListener
	{
		public void onLoadMore(View view);
	}
}

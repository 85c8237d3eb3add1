// Stands in for com.jcodecraeer.xrecyclerview.XRecyclerView (1.2.x API, served by no
// registry): a RecyclerView that asks its LoadingListener for more when scrolled to the last
// item, shows a footer while loading or when there is no more, swaps in an empty view while the
// adapter is empty, and asks for a refresh when pulled down at the top (if enabled).
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class XRecyclerView extends RecyclerView {

    private static final int TYPE_FOOTER = -10001;

    private LoadingListener mLoadingListener;
    private View mEmptyView;
    private Adapter mInnerAdapter;
    private boolean mPullRefreshEnabled = true;
    private boolean mIsLoadingMore;
    private boolean mIsNoMore;
    private float mDownY = -1;
    private final LinearLayout mFooterView;
    private final ProgressBar mFooterProgress;
    private final TextView mFooterText;

    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            Adapter adapter = getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            checkEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mFooterView = new LinearLayout(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mFooterView.setPadding(padding, padding, padding, padding);
        mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooterText = new TextView(context);
        mFooterText.setPadding(padding, 0, 0, 0);
        mFooterView.addView(mFooterProgress);
        mFooterView.addView(mFooterText);
        mFooterView.setVisibility(GONE);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    /**
     * The footer here always shows the platform's small spinner, whatever the style.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkEmpty();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mInnerAdapter != null) {
            mInnerAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mInnerAdapter = adapter;
        super.setAdapter(adapter == null ? null : new FooterAdapter());
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
        checkEmpty();
    }

    public void loadMoreComplete() {
        mIsLoadingMore = false;
        mFooterView.setVisibility(GONE);
    }

    public void noMoreLoading() {
        mIsLoadingMore = false;
        mIsNoMore = true;
        mFooterProgress.setVisibility(GONE);
        mFooterText.setText("没有更多了");
        mFooterView.setVisibility(VISIBLE);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || mIsLoadingMore || mIsNoMore
                || mInnerAdapter == null || mInnerAdapter.getItemCount() == 0) {
            return;
        }
        if (lastVisiblePosition() >= mInnerAdapter.getItemCount() - 1) {
            mIsLoadingMore = true;
            mFooterProgress.setVisibility(VISIBLE);
            mFooterText.setText("正在加载...");
            mFooterView.setVisibility(VISIBLE);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float pulled = e.getRawY() - mDownY;
                // A refresh is asked for only when the finger is lifted after a downward pull of
                // more than 80 dp while the list is already at its top, and no refresh header is
                // drawn during the pull; the library instead shows its own arrow header while
                // pulling.
                if (mDownY >= 0 && mPullRefreshEnabled && mLoadingListener != null && !canScrollVertically(-1)
                        && pulled > 80 * getResources().getDisplayMetrics().density) {
                    mIsNoMore = false;
                    mLoadingListener.onRefresh();
                }
                mDownY = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private int lastVisiblePosition() {
        LayoutManager manager = getLayoutManager();
        return manager instanceof LinearLayoutManager ? ((LinearLayoutManager) manager).findLastVisibleItemPosition() : -1;
    }

    private void checkEmpty() {
        if (mEmptyView == null || mInnerAdapter == null) {
            return;
        }
        boolean empty = mInnerAdapter.getItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    /**
     * The caller's adapter with the footer as its last item.
     */
    private class FooterAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return mInnerAdapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == mInnerAdapter.getItemCount() ? TYPE_FOOTER : mInnerAdapter.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                if (mFooterView.getParent() != null) {
                    ((ViewGroup) mFooterView.getParent()).removeView(mFooterView);
                }
                return new ViewHolder(mFooterView) {
                };
            }
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position < mInnerAdapter.getItemCount()) {
                mInnerAdapter.onBindViewHolder(holder, position);
            }
        }
    }
}

/*
 * Lists a product's comments in an XRecyclerView with load-more paging and no pull-to-refresh,
 * driven by a goods-comment presenter from SphPresenterFactory. The presenter is started at the
 * end of onCreateView. It calls back with the first page, further pages, the end of the list or a
 * failure, and it can get the comment id through getGoodsCommentId. A touch listener decides
 * whether an enclosing CustomScrollView may take over vertical drags on the list.
 */
package com.dorlaren.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.android.sph.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorlaren.adapter.SphGoodsCommentAdapter;
import com.dorlaren.core.contract.goods.IGoodsCommentContract;
import com.dorlaren.core.presenter.SphPresenterFactory;
import com.dorlaren.sdk.bean.goods.GoodsCommentBean;
import com.dorlaren.view.CustomScrollView;
import com.dorlaren.view.SphEmptyView;
import com.dorlaren.widget.SphViewHelper;
import com.dorlaren.widget.UIProgress;

import java.util.List;

public class GoodsDetailCommentFragment extends SphBaseFragment implements IGoodsCommentContract.View {
    /**
     * This field and mEmptyView are filled by ViewUtils.inject in onCreateView and are null before
     * that.
     */
    @ViewInject(R.id.recy_goods_image_text)
    private XRecyclerView mRecyclerView;
    private SphGoodsCommentAdapter mCommentAdapter;
    @ViewInject(R.id.empty_view)
    private SphEmptyView mEmptyView;
    private IGoodsCommentContract.Presenter mPresenter;
    private String mCommonId;

    public static GoodsDetailCommentFragment newInstance(String commentId) {
        Bundle args = new Bundle();
        args.putString("id", commentId);
        GoodsDetailCommentFragment fragment = new GoodsDetailCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the "id" argument is read, so getGoodsCommentId returns
        // null until onCreate finishes.
        mPresenter = SphPresenterFactory.getInstance(getContext()).getGoodsCommentPresenter(this);
        if (getArguments() != null) {
            mCommonId = getArguments().getString("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_goods_image_detail, null);
        // Must run before any injected view is used below.
        ViewUtils.inject(this, rootView);
        mEmptyView.setText("暂无评论");
        mCommentAdapter = new SphGoodsCommentAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mCommentAdapter);
        // The XRecyclerView shows this empty view, with the text set above, when the adapter has
        // no items. onEmptyData does nothing itself.
        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLoadingMoreProgressStyle(17);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Results come back through onLoadMoreData, onLoadMoreEmpty or onLoadDataFailed.
                mPresenter.loadMore();
            }
        });

        // 根据滑动方向和父ScrollView位置决定是否允许父控件拦截触摸事件
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            // The parent scroll view is found on the first touch and cached. lastY and currentY
            // persist between events of one gesture.
            private ScrollView parentScrollView;
            public int lastY;
            public int currentY;

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (parentScrollView == null) {
                    parentScrollView = (ScrollView) SphViewHelper.getParentView(mRecyclerView.getParent(), CustomScrollView.class);
                }

                if (parentScrollView != null) {
                    View parentChild = parentScrollView.getChildAt(0);
                    int height = parentChild.getMeasuredHeight();

                    // The result is the parent's largest scroll offset, e.g. content 2400 high in
                    // a viewport 1600 high gives 800. So scrollY >= height means the parent is
                    // scrolled to its bottom.
                    height -= parentScrollView.getMeasuredHeight();
                    int scrollY = parentScrollView.getScrollY();
                    switch (ev.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            Log.d("NFRecyclerView", " MotionEvent.ACTION_DOWN");
                            lastY = (int) ev.getY();
                            // Only when the parent is at its bottom does a press give the gesture
                            // to the list, by forbidding the parent to intercept.
                            if (scrollY >= height) {
                                parentScrollView.requestDisallowInterceptTouchEvent(true);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            currentY = (int) ev.getY();
                            // Only finger movement downwards (y growing) is checked. Upward moves
                            // leave the earlier intercept setting unchanged.
                            if (currentY > lastY) {
                                boolean result = false;

                                RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
                                if (manager instanceof GridLayoutManager) {
                                    GridLayoutManager gm = (GridLayoutManager) manager;
                                    // For a grid, the list counts as at its top when the first
                                    // visible item's top is 0 and its position is at most 1.
                                    result = gm.findViewByPosition(gm.findFirstVisibleItemPosition()).getTop() == 0
                                            && gm.findFirstVisibleItemPosition() <= 1;
                                } else if (manager instanceof LinearLayoutManager) {
                                    LinearLayoutManager lm = (LinearLayoutManager) manager;
                                    View firstView = lm.findViewByPosition(lm.findFirstVisibleItemPosition());
                                    // For a linear list, no visible first view also counts as
                                    // being at the top.
                                    result = firstView == null || (firstView.getTop() == 0
                                            && lm.findFirstVisibleItemPosition() <= 1);
                                }

                                // At the top, the parent may intercept again, so further downward
                                // drags scroll the outer view. Otherwise the list keeps the drag.
                                if (result) {
                                    Log.d("NFRecyclerView", " ACTION_MOVE 恢复父控件滑动权限");
                                    parentScrollView.requestDisallowInterceptTouchEvent(false);
                                } else {
                                    parentScrollView.requestDisallowInterceptTouchEvent(true);
                                    Log.d("NFRecyclerView", " ACTION_MOVE 拦截父控件滑动权限");
                                }
                            }
                            // Updated on every move, so the direction test compares consecutive
                            // events rather than the press point.
                            lastY = currentY;
                            break;
                        case MotionEvent.ACTION_UP:
                            // Lifting the finger always lets the parent intercept again.
                            parentScrollView.requestDisallowInterceptTouchEvent(false);
                            Log.d("NFRecyclerView", " MotionEvent.ACTION_UP" + lastY);
                            break;
                    }
                }
                // Returns false so that the RecyclerView still handles every event itself.
                return false;
            }
        });

        // Started only after the adapter, empty view and listeners are set up.
        mPresenter.start();
        return rootView;
    }


    @Override
    public void onLoadData(List<GoodsCommentBean> data) {
        // Replaces the whole list, whereas onLoadMoreData appends to it.
        mCommentAdapter.setCommentList(data);
        mCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEmptyData() {

    }

    @Override
    public void onLoadMoreEmpty() {
        mRecyclerView.noMoreLoading();
    }

    @Override
    public void onLoadMoreData(List<GoodsCommentBean> data) {
        mRecyclerView.loadMoreComplete();
        mCommentAdapter.addAll(data);
        mCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadDataFailed(boolean isLoadMore, String msg) {
        // Ends the load-more state for both first loads and later pages; isLoadMore is not
        // checked.
        mRecyclerView.loadMoreComplete();
        UIProgress.showToast(getContext(), msg);
    }

    @Override
    public String getGoodsCommentId() {
        return mCommonId;
    }
}

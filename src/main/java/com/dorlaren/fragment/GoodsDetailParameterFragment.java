/*
 * Shows a goods parameter list and coordinates its touch scrolling with an enclosing
 * CustomScrollView. newInstance stores the property map as a Serializable argument, onCreate reads
 * it back, and initialView builds the XRecyclerView, whose adapter is filled from that map in
 * loadData. A touch listener decides per gesture whether the outer ScrollView may intercept: on a
 * downward finger move it blocks interception unless the list is already at its top, in which case
 * it hands scrolling back to the outer view. The listener returns false on every path, so the list
 * still handles each event itself.
 */
package com.dorlaren.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.dorlaren.adapter.SphGoodsParameterAdapter;
import com.dorlaren.view.CustomScrollView;
import com.dorlaren.view.SphEmptyView;
import com.dorlaren.widget.SphViewHelper;

import java.util.HashMap;

/**
 * Des：商品参数fragment
 */

public class GoodsDetailParameterFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the property map.
     */
    private static final String DETAIL_HTML_TEXT = "html";

    private XRecyclerView mRecycleView;

    /**
     * Map handed to the adapter; stays null if the fragment was created without arguments.
     */
    private HashMap<String, String> mProperty;

    private SphEmptyView mEmptyView;

    public static GoodsDetailParameterFragment newInstance(HashMap<String, String> property) {

        Bundle args = new Bundle();
        args.putSerializable(DETAIL_HTML_TEXT, property);

        GoodsDetailParameterFragment fragment = new GoodsDetailParameterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Unchecked cast; the value is the HashMap that newInstance put under the same key.
            mProperty = (HashMap<String, String>) getArguments().getSerializable(DETAIL_HTML_TEXT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_goods_parameter_detail, null);
        initialView(rootView);
        return rootView;
    }

    private void initialView(View rootView) {
        mEmptyView = (SphEmptyView) rootView.findViewById(R.id.empty_view);
        mEmptyView.setText("暂无参数");
        mRecycleView = (XRecyclerView) rootView.findViewById(R.id.recy_goods_parameter);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadData();
        mRecycleView.setEmptyView(mEmptyView);
        // Pull-to-refresh and nested scrolling are both off, leaving scroll handoff with the outer
        // ScrollView entirely to the touch listener below.
        mRecycleView.setPullRefreshEnabled(false);
        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.setLoadingMoreProgressStyle(17);
        mRecycleView.setOnTouchListener(new View.OnTouchListener() {
            // lastY holds the finger's y from the previous DOWN or MOVE event, currentY the latest
            // MOVE; both persist across events of one gesture.
            public int currentY;
            public int lastY;

            private ScrollView parentScrollView;

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // The ancestor CustomScrollView is looked up on the first touch and cached; while
                // none is found the lookup repeats on each touch and the event is left unhandled.
                if (parentScrollView == null) {
                    parentScrollView = (ScrollView) SphViewHelper.getParentView(mRecycleView.getParent(), CustomScrollView.class);
                }
                if (parentScrollView == null) {
                    return false;
                }
                View child = parentScrollView.getChildAt(0);
                int height = child.getMeasuredHeight();
                // height becomes the largest scroll offset of the outer view: content 2000 px tall
                // in an 800 px viewport gives 1200, so scrollY >= 1200 means it is scrolled to the
                // bottom.
                height = height - parentScrollView.getMeasuredHeight();
                int scrollY = parentScrollView.getScrollY();
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d("NFRecyclerView", " MotionEvent.ACTION_DOWN");
                        lastY = (int) ev.getY();
                        //如果父控件已经滚动到最下面了，就要向下拖拽让 ScrollView 重新获取拦截权，
                        //从而让父控件向上滑动
                        if (scrollY >= height) {
                            parentScrollView.requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        currentY = (int) ev.getY();
                        // Only downward finger moves are examined; upward moves just update lastY.
                        if (currentY > lastY) {
                            //手指向下滑动
                            boolean flag = false;
                            RecyclerView.LayoutManager manager = mRecycleView.getLayoutManager();
                            // GridLayoutManager extends LinearLayoutManager, so the grid check has
                            // to come first or the linear branch would catch both.
                            if (manager instanceof GridLayoutManager) {
                                GridLayoutManager gm = (GridLayoutManager) manager;
                                //判断此时recyclerview是否已经滑动到顶部
                                if (gm.findViewByPosition(gm.findFirstVisibleItemPosition()).getTop() == 0 &&
                                        gm.findFirstVisibleItemPosition() <= 1) {
                                    flag = true;
                                } else {
                                    flag = false;

                                }
                            } else if (manager instanceof LinearLayoutManager) {
                                LinearLayoutManager lm = (LinearLayoutManager) manager;
                                //判断此时recyclerview是否已经滑动到顶部
                                View firstView = lm.findViewByPosition(lm.findFirstVisibleItemPosition());
                                // && binds tighter than ||, so a missing first view counts as
                                // being at the top on its own; otherwise the first visible item
                                // must be at position 0 or 1 with its top edge at 0.
                                if (firstView == null || firstView.getTop() == 0 &&
                                        lm.findFirstVisibleItemPosition() <= 1) {
                                    flag = true;
                                } else {
                                    flag = false;

                                }

                            }

                            if (flag) {
                                Log.d("NFRecyclerView", " ACTION_MOVE 恢复父控件滑动权限");
                                //flag 为 true，说明此时 recyclerview 已经滑动到顶部，而手指还在向下拖动,
                                // 那么应该让 ScrollView 重新获取事件的拦截权，这样才能实现父控件滚动
                                parentScrollView.requestDisallowInterceptTouchEvent(false);
                            } else {
                                //flag 为 false，说明此时 recyclerview 还能向下滚动呢，那么手指向下拖动，应该让 recyclerview 向上滚动
                                parentScrollView.requestDisallowInterceptTouchEvent(true);
                                Log.d("NFRecyclerView", " ACTION_MOVE 拦截父控件滑动权限");
                            }
                        }
                        // Updated after every MOVE so the next comparison measures only the latest
                        // step of the finger.
                        lastY = currentY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // Lifting the finger clears the block so the next gesture starts with
                        // interception allowed.
                        parentScrollView.requestDisallowInterceptTouchEvent(false);
                        Log.d("NFRecyclerView", " MotionEvent.ACTION_UP" + lastY);
                        break;
                }
                // Returning false lets the RecyclerView process the event normally after the
                // interception flag has been set.
                return false;
            }
        });

    }

    private void loadData() {
        // A new adapter is built each time the view is created, holding the map read in onCreate.
        SphGoodsParameterAdapter mAdapter = new SphGoodsParameterAdapter();
        mAdapter.setProperty(mProperty);
        mRecycleView.setAdapter(mAdapter);
    }
}

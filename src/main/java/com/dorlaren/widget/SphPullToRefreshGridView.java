/*
 * Wraps the pull-to-refresh library's GridView and adds refreshComplete as a public call that ends
 * the refresh or load-more state.
 */
package com.dorlaren.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

/**
 * 下拉刷新、上拉加载的 GridView
 */
public class SphPullToRefreshGridView extends PullToRefreshGridView {

    public SphPullToRefreshGridView(Context context) {
        super(context);
    }

    public SphPullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 结束刷新或加载的状态
     */
    public void refreshComplete() {
        onRefreshComplete();
    }
}

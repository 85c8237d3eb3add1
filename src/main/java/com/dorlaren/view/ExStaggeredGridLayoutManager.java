/*
 * A staggered-grid layout manager that adds nothing to its parent class; the constructor only
 * passes span count and orientation through.
 */
package com.dorlaren.view;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 瀑布流布局管理器（搜索页的热门词和搜索记录）
 */
public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}

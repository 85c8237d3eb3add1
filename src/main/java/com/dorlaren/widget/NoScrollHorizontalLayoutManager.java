/*
 * Lays items out in one horizontal, non-reversed row and reports that it cannot scroll
 * horizontally, so drags do not move the row sideways.
 */
package com.dorlaren.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 横向排列、自身不能滑动的布局管理器
 */
public class NoScrollHorizontalLayoutManager extends LinearLayoutManager {

    public NoScrollHorizontalLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}

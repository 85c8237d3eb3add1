/*
 * A ListView subclass that only passes its two constructors through and adds no behaviour of its
 * own.
 */
package com.dorlaren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 首页模块列表（放在 LoadMoreListView 和下拉刷新里）
 */
public class SphHomeScrollView extends ListView {

    public SphHomeScrollView(Context context) {
        super(context);
    }

    public SphHomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

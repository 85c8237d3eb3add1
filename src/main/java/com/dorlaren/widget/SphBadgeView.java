/*
 * A CircleView badge that shows a count and hides itself when the count is zero or negative.
 */
package com.dorlaren.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.android.sph.view.CircleView;

/**
 * 数量角标（购物车、订单、消息）
 */
public class SphBadgeView extends CircleView {

    public SphBadgeView(Context context) {
        super(context);
    }

    public SphBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示数量；数量为 0 或负数时隐藏角标。
     */
    public void show(int count) {
        // The text is set even when the badge is about to hide. For example, show(0) sets "0" and
        // then hides the badge.
        setText(String.valueOf(count));
        if (count > 0) {
            show();
        } else {
            hide();
        }
    }
}

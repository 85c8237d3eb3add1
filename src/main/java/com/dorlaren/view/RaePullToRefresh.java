/*
 * Adds no behaviour to PtrClassicFrameLayout; it exposes all three standard view constructors, so
 * it can be built in code, from XML, or with a default style attribute.
 */
package com.dorlaren.view;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class RaePullToRefresh extends PtrClassicFrameLayout {
    public RaePullToRefresh(Context context) {
        super(context);
    }

    public RaePullToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RaePullToRefresh(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

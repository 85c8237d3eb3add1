/*
 * A pull-to-refresh container that adds nothing to PtrClassicFrameLayout and offers only the
 * constructor used when inflating from XML.
 */
package com.dorlaren.view;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PullToRefreshView extends PtrClassicFrameLayout {
    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

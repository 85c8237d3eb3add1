/*
 * BadgeView subclass with no behaviour of its own: each of its six constructors hands its
 * arguments unchanged to the matching BadgeView constructor, so it acts exactly like BadgeView,
 * including the targeted forms for a view or a TabWidget tab.
 */
package com.galvaren.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabWidget;

import com.galvaren.core.widget.BadgeView;

/**
 * 自定义BadgeView
 * 
 * 
 */
public class RaeBadgeView extends BadgeView {

	public RaeBadgeView(Context context) {
		super(context);
	}

	public RaeBadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RaeBadgeView(Context context, View target) {
		super(context, target);
	}

	public RaeBadgeView(Context context, TabWidget target, int tabIndex) {
		super(context, target, tabIndex);
	}

	public RaeBadgeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RaeBadgeView(Context context, AttributeSet attrs, int defStyle,
			View target, int tabIndex) {
		super(context, attrs, defStyle, target, tabIndex);
	}

}

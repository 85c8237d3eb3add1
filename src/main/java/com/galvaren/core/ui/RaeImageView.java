/*
 * ImageView subclass adding nothing; its two constructors forward to ImageView for code and XML
 * inflation.
 */
package com.galvaren.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义Imagev
 * 
 */
public class RaeImageView extends ImageView {

	public RaeImageView(Context context) {
		super(context);
	}

	public RaeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}

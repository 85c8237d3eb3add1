/*
 * Empty-state view inflated into a LinearLayout, with a message, an icon and a jump button whose
 * text and visibility callers set through chained setters. attachListView places one such view in
 * an AdapterView's parent, reusing an existing android.R.id.empty view there, and registers it as
 * the list's empty view.
 */
package com.dorlaren.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sph.R;

public class SphEmptyView extends LinearLayout {
    private TextView mTitleView, mJumpView;
    private ImageView mIconView;

    public SphEmptyView(Context context) {
        super(context);
        initView();
    }

    public SphEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.empty_view, this);
        // Set before the view is added, so addView in attachListView uses these match-parent
        // params.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTitleView = (TextView) findViewById(R.id.tv_empty_view);
        mIconView = (ImageView) findViewById(R.id.img_empty_view);
        mJumpView = (TextView) findViewById(R.id.tv_empty_jump);
    }

    public SphEmptyView setText(String msg) {
        // An empty or null message keeps the layout's default text.
        if (!TextUtils.isEmpty(msg)) {
            mTitleView.setText(msg);
        }
        return this;
    }

    public SphEmptyView setJumpButtonText(String msg) {
        mJumpView.setText(msg);
        return this;
    }

    public SphEmptyView setJumpButtonVisible(int visibility) {
        mJumpView.setVisibility(visibility);
        return this;
    }

    public SphEmptyView setImageResourceId(int resourceId) {
        // Ids of 0 or less keep the icon from the layout.
        if (resourceId > 0) {
            mIconView.setImageResource(resourceId);
        }
        return this;
    }

    public static SphEmptyView attachListView(AdapterView v, int resId, String msg) {
        SphEmptyView view;
        if (v.getParent() instanceof ViewGroup
                && ((ViewGroup) v.getParent()).findViewById(android.R.id.empty) == null) {
            view = new SphEmptyView(v.getContext());
            view.setId(android.R.id.empty);
            view.setImageResourceId(resId);
            view.setText(msg);
            ViewGroup vg = ((ViewGroup)v.getParent());
            vg.addView(view);
        } else {
            view = (SphEmptyView) ((ViewGroup) v.getParent()).findViewById(android.R.id.empty);
        }
        if (view != null) {
            // Shows the empty view and hides the list at once, whatever the adapter holds right
            // now.
            v.setEmptyView(view);
            view.setVisibility(View.VISIBLE);
            v.setVisibility(View.GONE);
        }
        return view;
    }
}

// Stand-in for EaseUI's EaseTitleBar, built in code: a left image (back), the title (its view
// id is the app's R.id.title, looked up by name) and an empty right layout.
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EaseTitleBar extends LinearLayout {

    private final ImageView mLeftImage;
    private final TextView mTitleView;
    private final FrameLayout mRightLayout;

    /**
     * Only this code constructor exists, so the bar cannot come from a layout file; EaseUI's takes
     * attributes.
     */
    public EaseTitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int side = (int) (48 * getResources().getDisplayMetrics().density);
        mLeftImage = new ImageView(context);
        mLeftImage.setScaleType(ImageView.ScaleType.CENTER);
        addView(mLeftImage, new LayoutParams(side, LayoutParams.MATCH_PARENT));
        mTitleView = new TextView(context);
        int titleId = getResources().getIdentifier("title", "id", context.getPackageName());
        mTitleView.setId(titleId != 0 ? titleId : View.generateViewId());
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(mTitleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mRightLayout = new FrameLayout(context);
        addView(mRightLayout, new LayoutParams(side, LayoutParams.MATCH_PARENT));
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setLeftImageResource(int resId) {
        mLeftImage.setImageResource(resId);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        mLeftImage.setOnClickListener(listener);
    }

    public View getRightLayout() {
        return mRightLayout;
    }
}

/*
 * Base activity that wires a common title bar after each setContentView. It looks up the title
 * text view and back view in the new layout, so setTitle writes into the bar and the back view
 * runs goBack. Subclasses override onInterceptBack to consume back presses, from the view or the
 * key, and override goBack to change what a back press does.
 */
package com.dorlaren.activity;

import android.support.annotation.LayoutRes;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.ShiPinHuiApplication;

public class SphBaseActivity extends BaseActivity {

    private TextView mTitleView;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        mTitleView = (TextView)findViewById(R.id.title_bar_tv);
        // Layouts without a back view are allowed; the click listener is set only when one is
        // found.
        View backView = findViewById(R.id.back);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!onInterceptBack()) {
                        goBack();
                    }
                }
            });
        }
    }

    protected void goBack() {
        finish();
    }

    protected boolean onInterceptBack() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An intercepted back key skips super.onKeyDown, so the default back handling does not
            // start.
            if (onInterceptBack()) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setTitle(CharSequence title) {
        // mTitleView is null before setContentView or in layouts without the bar; the text then
        // reaches only super.
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
        super.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        // Non-positive ids, such as 0, are ignored rather than looked up.
        if (titleId > 0) {
            setTitle(getResources().getString(titleId));
        }
    }

    protected void logDebug(String msg, Object... args) {}

    protected void logError(String msg, Object... args) {}

    protected void fadeIn(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        view.setVisibility(View.VISIBLE);
    }

    protected void fadeOut(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        view.setVisibility(View.GONE);
    }

    protected ShiPinHuiApplication getApp() {
        return (ShiPinHuiApplication)getApplication();
    }

}

/*
 * A dialog with no title and a transparent window background that shows the loading layout with
 * one message line. An empty message falls back to a default string, and UIProgress shows and
 * closes it.
 */
package com.dorlaren.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.android.sph.R;

/**
 * 加载框：转圈加一行文字，由 UIProgress 显示和关闭。
 */
public class RaeLoadingDialog extends Dialog {

    private final TextView mMessageView;

    public RaeLoadingDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView, because the platform rejects
        // features requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rae_loading);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mMessageView = (TextView) findViewById(R.id.tv_loading_message);
    }

    /**
     * 为空时显示默认的“正在加载...”
     */
    public void setMessage(CharSequence msg) {
        mMessageView.setText(TextUtils.isEmpty(msg) ? getContext().getString(R.string.loading_default) : msg);
    }
}

/*
 * Shows a promotion title and description in a full-width, horizontally centred dialog, closed by
 * its close image.
 */
package com.dorlaren.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.sph.R;

/**
 * 商品页，商品优惠相关弹框
 */

public class GoodsPmtDialog extends Dialog {
    private TextView mTitleView;
    private TextView mDescView;

    public GoodsPmtDialog(Context context) {
        // Window attributes are set before setContentView: full width, height wrapped to content.
        super(context, R.style.cancel_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        setContentView(R.layout.dialog_goods_pmt);
        mTitleView = (TextView)findViewById(R.id.tv_title);
        mDescView = (TextView)findViewById(R.id.tv_desc);
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * The one-argument constructor has already found mTitleView and mDescView, so both setters can
     * use them.
     */
    public GoodsPmtDialog(Context context, String title, String desc) {
        this(context);
        setTitle(title);
        setDesc(desc);
    }

    private void setDesc(String desc) {
        mDescView.setText(desc);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Besides the window title, this also updates the visible heading view, so calling
        // setTitle from outside changes the on-screen text.
        super.setTitle(title);
        mTitleView.setText(title);
    }
}

/*
 * Shows a fixed promise sheet pinned to the bottom of the screen across its full width; its button
 * closes it, and it takes no data.
 */
package com.dorlaren.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.sph.R;

/**
 * 商品页布局 商品承诺弹出dialog
 */

public class GoodsPromiseDialog extends Dialog{
    public GoodsPromiseDialog(Context context) {
        super(context, R.style.dialog_white_rect);

        //底部出现
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity plus left and right, full width and zero margins make the sheet span edge
        // to edge at the bottom.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT | Gravity.RIGHT);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        lp.verticalMargin = 0;
        window.setAttributes(lp);

        setContentView(R.layout.dialog_goods_promise);

        findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}

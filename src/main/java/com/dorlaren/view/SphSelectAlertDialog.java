/*
 * Dialog shell with the SphDialog style that sits at the bottom of the screen, spans the full
 * width and wraps its height; it sets no content view of its own.
 */
package com.dorlaren.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.sph.R;

public class SphSelectAlertDialog extends Dialog {
    public SphSelectAlertDialog(Context context) {
        super(context, R.style.SphDialog);
        final Window window = getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.horizontalMargin = 0;
		lp.verticalMargin = 0;
        window.setAttributes(lp);
    }

}

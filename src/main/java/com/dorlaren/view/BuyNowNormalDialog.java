/*
 * Shows the BuyNowSimpleDialog content and spec logic inside an SphSelectAlertDialog instead of
 * the base AlertDialog, by redirecting show, isShowing, dismiss and the dismiss listener to that
 * dialog.
 */
package com.dorlaren.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.dorlaren.sdk.bean.goods.ProductDetailSkuBean;
import com.dorlaren.sdk.bean.goods.ProductSpecRootBean;

public class BuyNowNormalDialog extends BuyNowSimpleDialog {
    private SphSelectAlertDialog mSelectAlertDialog;

    public BuyNowNormalDialog(Context context, ProductDetailSkuBean item, int type, String specialId,
                              ProductSpecRootBean data) {
        super(context, item, type, specialId, data);
        // Built after super returns, so the base constructor has already inflated the views and
        // started the spec load before this dialog exists.
        mSelectAlertDialog = new SphSelectAlertDialog(context);
    }

    @Override
    public void show() {
        if (!isShowing()) {
            // The dialog is shown first and only then given the content view, the same order the
            // base show() uses for its window.
            mSelectAlertDialog.show();
            View contentView = getContentView();
            mSelectAlertDialog.setContentView(contentView);
        }
    }

    @Override
    public boolean isShowing() {
        return mSelectAlertDialog.isShowing();
    }

    @Override
    public void dismiss() {
        // The base onCommitSuccess calls dismiss(), which resolves to this override, so a
        // successful commit closes this dialog rather than the base one.
        mSelectAlertDialog.dismiss();
    }

    @Override
    public void setOnDismissListener(final BuyNowDismissListener listener) {
        // super keeps the listener for the commit-result overloads; the wrapper below forwards
        // only the no-argument onDismiss when this dialog closes.
        super.setOnDismissListener(listener);
        mSelectAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });
    }
}

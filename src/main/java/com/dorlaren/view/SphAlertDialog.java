/*
 * Builds a full-width, vertically centred dialog with a title and two text buttons, cancel and
 * confirm. By default each button records which one was pressed in mIsCancel and dismisses the
 * dialog; a caller may replace either listener, and then that button no longer updates isCancel.
 * The nested Builder makes its own dialog and returns it from each setter.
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

public class SphAlertDialog extends Dialog {
    protected TextView mTitleView, mCancelView, mConfirmView;

    public void setOnCancelListener(View.OnClickListener listener) {
        this.mCancelView.setOnClickListener(listener);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.mConfirmView.setOnClickListener(listener);
    }

    public SphAlertDialog(Context context,
                          String title, String cancelBtnName, String confirmBtnName) {
        // Delegates first so the content view and the three TextViews exist before any text is
        // set.
        this(context);
        setTitle(title);
        setCancelText(cancelBtnName);
        setSureText(confirmBtnName);
    }

    public SphAlertDialog(Context context, String title, String sureBtnName) {
        this(context);
        setTitle(title);
        setSureText(sureBtnName);
    }

    /**
     * The attributes read from getWindow are written back with setAttributes so the window applies
     * the full width and wrapped height.
     */
    public SphAlertDialog(Context context) {
        super(context, R.style.cancel_dialog);
        final Window window = getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Field initialisers run before this body, so mCancelListener and mSureListener are
        // already set when initView attaches them.
        initView();
    }

    protected void initView() {
        setContentView(R.layout.dialog_cancel_after_sale);
        mTitleView = (TextView) findViewById(R.id.tv_title);
        mCancelView = (TextView) findViewById(R.id.cancel);
        mConfirmView = (TextView) findViewById(R.id.sure);
        setOnCancelListener(mCancelListener);
        setOnConfirmListener(mSureListener);
    }

    /**
     * Also writes the visible TextView, so it needs initView to have run; mTitleView is null
     * before that.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mTitleView.setText(title);
    }

    public void setCancelText(String cancelBtnName) {
        mCancelView.setText(cancelBtnName);
    }

    public void setSureText(String sureBtnName) {
        mConfirmView.setText(sureBtnName);
    }

    private boolean mIsCancel;

    public boolean isCancel() {
        return mIsCancel;
    }

    private View.OnClickListener mCancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mIsCancel = true;
            SphAlertDialog.this.dismiss();
        }
    };
    private View.OnClickListener mSureListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mIsCancel = false;
            SphAlertDialog.this.dismiss();
        }
    };

    /**
     * Being a non-static inner class, a Builder is created through an existing SphAlertDialog, yet
     * it configures a separate dialog made in its own constructor. Each setter returns that
     * dialog, not the Builder.
     */
    public class Builder {

        private SphAlertDialog mDialog;

        public Builder(Context context) {
            mDialog = new SphAlertDialog(context);
        }

        /**
         * The message is shown as the dialog's title text.
         */
        public SphAlertDialog setMessage(String message) {
            mDialog.setTitle(message);
            return mDialog;
        }

        /**
         * 取消按钮
         *
         * @param text     按钮文字
         * @param listener 按钮的监听器
         */
        public SphAlertDialog setCancelButton(String text,
                                              android.view.View.OnClickListener listener) {
            // A null listener keeps the default one, which sets isCancel and dismisses.
            mDialog.setCancelText(text);
            if (null != listener) {
                mDialog.setOnCancelListener(listener);
            }
            return mDialog;
        }

        public SphAlertDialog setConfirmButton(String text,
                                               android.view.View.OnClickListener listener) {
            mDialog.setSureText(text);
            if (null != listener) {
                mDialog.setOnConfirmListener(listener);
            }
            return mDialog;
        }

        public void show() {
            mDialog.show();
        }
    }
}

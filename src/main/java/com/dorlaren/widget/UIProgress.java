/*
 * Keeps one static loading dialog for the whole app, plus an application context used for toasts.
 * showLoading finds the Activity behind the given context. It reuses the open dialog when that
 * dialog belongs to the same Activity; otherwise it closes the dialog and creates a new one.
 * Toasts always go through the saved application context, which showLoading and showToast refresh
 * on each call.
 */
package com.dorlaren.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 全局的加载框和提示：同一时间只有一个加载框。
 * <p>
 * showLoading 在加载框还开着时只换文字和可否取消，不会重建（重建会触发调用方设的 OnDismissListener）；
 * dismissLoading(msg) 关掉加载框后再用 toast 提示 msg。
 */
public final class UIProgress {

    /**
     * The current dialog. It is cleared by dismissLoading and replaced when a different Activity
     * asks for one.
     */
    private static RaeLoadingDialog sLoadingDialog;
    /**
     * The application context, saved by the first call that has a usable context and null until
     * then.
     */
    private static Context sAppContext;

    private UIProgress() {
    }

    public static RaeLoadingDialog showLoading(Context context) {
        return showLoading(context, null);
    }

    public static RaeLoadingDialog showLoading(Context context, String msg) {
        // Cancelable by default.
        return showLoading(context, msg, true);
    }

    /**
     * 显示加载框。context 找不到一个还在运行的 Activity 时不显示，返回 null。
     */
    public static RaeLoadingDialog showLoading(Context context, String msg, boolean cancelable) {
        keepAppContext(context);
        Activity activity = findActivity(context);
        // No dialog for a context with no Activity in its wrapper chain, such as the application
        // context, or for an Activity that is finishing.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // When the dialog belongs to the same Activity and is still showing, only its message and
        // cancelable flag change.
        if (sLoadingDialog != null && sLoadingDialog.isShowing() && sLoadingDialog.getOwnerActivity() == activity) {
            sLoadingDialog.setMessage(msg);
            sLoadingDialog.setCancelable(cancelable);
            return sLoadingDialog;
        }
        // A dialog owned by another Activity, or one no longer showing, is closed before the new
        // one takes its place.
        dismissLoading();
        RaeLoadingDialog dialog = new RaeLoadingDialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        // Touches outside never cancel it, and the back key cancels it only when it is cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        sLoadingDialog = dialog;
        return dialog;
    }

    public static void dismissLoading() {
        RaeLoadingDialog dialog = sLoadingDialog;
        // The static field is cleared before dismiss, so it ends up null even if dismiss then
        // throws.
        sLoadingDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 宿主 Activity 已经销毁，窗口早已不在
            }
        }
    }

    /**
     * 关闭加载框，并提示 msg（为空时不提示）
     */
    public static void dismissLoading(String msg) {
        dismissLoading();
        // With no saved application context, the message is dropped and only the dialog closes.
        if (sAppContext != null) {
            showToast(sAppContext, msg);
        }
    }

    public static void dismissLoading(int resId) {
        // resId is resolved only when an application context has been saved; otherwise this only
        // closes the dialog.
        dismissLoading(sAppContext == null ? null : sAppContext.getString(resId));
    }

    public static void showToast(Context context, String msg) {
        // A null context or an empty msg shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        keepAppContext(context);
        // The toast uses the application context, not the caller's, once the caller's context has
        // refreshed sAppContext.
        Toast.makeText(sAppContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    private static void keepAppContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            sAppContext = context.getApplicationContext();
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, for example a theme wrapper around an Activity, until it
        // reaches an Activity. A context that is not a ContextWrapper ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

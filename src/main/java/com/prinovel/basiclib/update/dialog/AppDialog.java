package com.prinovel.basiclib.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Enum singleton that shows the app's custom dialogs. showDialog/showBottomDialog keep the dialog
 * they open as the shared one, which dismissDialog() closes; opening another first closes the
 * shared one. getDialog and showMultiDialog hand out dialogs the caller closes itself.
 */
public enum AppDialog {
    INSTANCE;

    private static final float DEFAULT_WIDTH = 0.85f;

    private Dialog mDialog;

    /**
     * Centered dialog, 85% of the screen wide. cancelable false: only the dialog's own buttons
     * close it (no back key, no touch outside).
     */
    public void showDialog(Context context, View view, boolean cancelable) {
        showDialog(context, view, DEFAULT_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT, cancelable);
    }

    /**
     * The back key closes it when cancelable is true; a touch outside only when
     * cancelOnTouchOutside is true as well.
     */
    public void showDialog(Context context, View view, boolean cancelable, boolean cancelOnTouchOutside) {
        Dialog dialog = show(context, view, DEFAULT_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, cancelable);
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable && cancelOnTouchOutside);
        }
    }

    public void showDialog(Context context, View view, float widthRatio, boolean cancelable) {
        showDialog(context, view, widthRatio, ViewGroup.LayoutParams.WRAP_CONTENT, cancelable);
    }

    /**
     * widthRatio is a fraction of the screen width. heightRatio in (0, 1] is a fraction of the
     * screen height; a value <= 0 is a layout size (WRAP_CONTENT / MATCH_PARENT).
     */
    public void showDialog(Context context, View view, float widthRatio, float heightRatio, boolean cancelable) {
        show(context, view, widthRatio, heightRatio, Gravity.CENTER, cancelable);
    }

    /**
     * Full-width dialog at the bottom of the screen, wrapping its content; back key and touch
     * outside close it.
     */
    public void showBottomDialog(Context context, View view) {
        showBottomDialog(context, view, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * height is a size in pixels or WRAP_CONTENT / MATCH_PARENT.
     */
    public void showBottomDialog(Context context, View view, int height) {
        Dialog dialog = show(context, view, 1f, height, Gravity.BOTTOM, true);
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
        }
    }

    /**
     * Shows a centered dialog that is not the shared one: the caller keeps and closes it.
     */
    public Dialog showMultiDialog(Context context, View view) {
        Dialog dialog = getDialog(context);
        setContent(dialog, view);
        dialog.setCancelable(false);
        dialog.show();
        setWindowSize(context, dialog, DEFAULT_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        return dialog;
    }

    /**
     * A new dialog with no title and a transparent window, not yet shown.
     */
    public Dialog getDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /**
     * 关闭当前对话框
     */
    public void dismissDialog() {
        Dialog dialog = mDialog;
        mDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window of a finished activity is already gone
            }
        }
    }

    private Dialog show(Context context, View view, float widthRatio, float height, int gravity, boolean cancelable) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        dismissDialog();
        final Dialog dialog = getDialog(context);
        setContent(dialog, view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (mDialog == dialog) {
                    mDialog = null;
                }
            }
        });
        mDialog = dialog;
        dialog.show();
        setWindowSize(context, dialog, widthRatio, height, gravity);
        return dialog;
    }

    /**
     * A content view reused from an earlier dialog is taken off its old parent first.
     */
    private void setContent(Dialog dialog, View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog.setContentView(view);
    }

    private void setWindowSize(Context context, Dialog dialog, float widthRatio, float height, int gravity) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (metrics.widthPixels * widthRatio);
        if (height > 0 && height <= 1) {
            lp.height = (int) (metrics.heightPixels * height);
        } else {
            lp.height = (int) height;
        }
        lp.gravity = gravity;
        window.setAttributes(lp);
    }
}

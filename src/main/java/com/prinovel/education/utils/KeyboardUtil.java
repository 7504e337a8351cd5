/*
 * Opens the soft keyboard for whichever view currently has focus in the activity, and does nothing
 * when no view is focused. SHOW_FORCED marks the keyboard as forced open.
 */
package com.prinovel.education.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class KeyboardUtil {

    /**
     * 为当前获得焦点的输入框弹出软键盘。The caller requests focus on its EditText first.
     */
    public static void showSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }
}

/*
 * Two UI helpers: a toast that can be shown from any thread, and an sp-to-pixel conversion.
 */
package com.prinovel.basiclib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class UIUtils {

    /**
     * Shows a short toast with the application context. Callable from any thread; an empty
     * message shows nothing.
     */
    public static void showToast(final Context context, final String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The toast is shown directly only on the main looper; from any other thread the same
        // toast is posted to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * sp 转 px
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // The +0.5 rounds to the nearest pixel before the cast: 14 sp at scaledDensity 2.75 is
        // 38.5, plus 0.5 gives 39.
        return (int) (spValue * fontScale + 0.5f);
    }
}

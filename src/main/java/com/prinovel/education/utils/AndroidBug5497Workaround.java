/*
 * Keeps an activity's content view clear of the soft keyboard by giving it a bottom margin equal
 * to the height the keyboard covers. assistActivity builds an instance that hooks a global-layout
 * listener onto the first child of the activity's content frame. The listener holds the instance,
 * which keeps it alive. On each layout pass the visible window height is compared with the last
 * one seen, and only on a change is the margin recomputed and a new layout requested.
 */
package com.prinovel.education.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.socks.library.KLog;

public class AndroidBug5497Workaround {

    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity, View rootView) {

        new AndroidBug5497Workaround(activity, rootView);

    }


    private AndroidBug5497Workaround(Activity activity, View rootView) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // The content frame must already hold the inflated layout, so this has to run after
        // setContentView, or getChildAt(0) returns null.
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
        // The cast assumes the child sits directly in the content FrameLayout. These params are
        // kept and changed in place on every later resize.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();

    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();

        // usableHeightPrevious starts at 0, so the first layout pass always sets the margin.
        if (usableHeightNow != usableHeightPrevious) {

            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();

            int heightDifference = usableHeightSansKeyboard - usableHeightNow;

            KLog.e("usableHeightNow:" + usableHeightNow + "|| usableHeightSansKeyboard:" +
                    usableHeightSansKeyboard + "|| heightDifference:" + heightDifference);


            // A quarter of the root height separates the keyboard from smaller losses such as
            // system bars. With a root of 1920 and a visible height of 1100 the difference is 820,
            // above 480, so the margin becomes 820. With a visible height of 1850 the difference
            // is 70, so the margin goes back to 0.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {

                KLog.e("usableHeightSansKeyboard:" + usableHeightSansKeyboard);

                // keyboard probably just became visible
                frameLayoutParams.bottomMargin = heightDifference;

            } else {

                // keyboard probably just became hidden
                frameLayoutParams.bottomMargin = 0;

            }

            mChildOfContent.requestLayout();
            // The height is recorded after requestLayout, so the layout pass that follows sees no
            // change and does nothing.
            usableHeightPrevious = usableHeightNow;

        }

    }

    private int computeUsableHeight() {

        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // This is the visible window frame, which shrinks when the keyboard covers part of the
        // window.
        return (r.bottom - r.top);
    }

}

/*
 * Detects the keyboard opening and closing from layout changes. On each global layout it compares
 * the root view's height with the bottom of the visible window frame, and a gap above a
 * density-scaled threshold counts as open. The boolean field keeps the last reported state, so
 * listeners get one callback per transition rather than one per layout pass, in the order they
 * were added.
 */
package com.prinovel.education.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 监听软键盘的弹出和收起：根布局的可见高度比整体高度少出一定值（200dp）即视为键盘已弹出。
 * The watcher stays attached to the root view's tree observer for the view's lifetime.
 */
public class SoftKeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    private final int keyboardMinHeight;
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateWatcher(View activityRootView, Activity activity) {
        this.activityRootView = activityRootView;
        // 200 dp in pixels, so at density 3 the threshold is 600 px.
        this.keyboardMinHeight = (int) (200 * activity.getResources().getDisplayMetrics().density);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        // For example, a root height of 2400 and a visible bottom of 1500 give 900, which is above
        // 600, so the watcher reports opened with 900 as the keyboard height; any other bottom
        // inset is counted in that figure too.
        final int heightDiff = activityRootView.getRootView().getHeight() - r.bottom;
        // A difference exactly equal to the threshold changes the state in neither direction.
        if (!isSoftKeyboardOpened && heightDiff > keyboardMinHeight) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < keyboardMinHeight) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    /**
     * A listener added while the keyboard is already open gets no opened call until the next
     * transition.
     */
    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}

/*
 * Overlay that stacks three centered children on a white, clickable background: a spinner, an
 * empty-data text and a clickable retry text. inject places the overlay over a target view, either
 * as a child covering it or by wrapping target and overlay in a new FrameLayout at target's old
 * place. The show methods then make exactly one child visible and reveal the overlay, while
 * showContent hides the whole overlay. The retry listener is read only when the retry text is
 * clicked, so it may be set after inject.
 */
package com.prinovel.basiclib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

/**
 * Covers a container with a loading, empty or retry state; showContent() hides it again. It
 * starts hidden. A click on the retry state calls the OnRetryClickListener.
 */
public class StateView extends FrameLayout {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private final ProgressBar mLoadingView;
    private final TextView mEmptyView;
    private final TextView mRetryView;
    private OnRetryClickListener mRetryClickListener;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // Touches on the overlay must not reach the content below it.
        setClickable(true);

        mLoadingView = new ProgressBar(context);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mEmptyView = createText(context, "暂无数据");
        addView(mEmptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mRetryView = createText(context, "加载失败，点击重试");
        mRetryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRetryClickListener != null) {
                    mRetryClickListener.onRetryClick();
                }
            }
        });
        addView(mRetryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The overlay starts GONE while its three children are still all VISIBLE; show() is what
        // picks the single child that stays visible.
        setVisibility(GONE);
    }

    private TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(0xFF999999);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        // 16dp is converted to pixels for the screen density, e.g. 32 px at density 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * Puts a StateView over target: inside it when it is a FrameLayout or RelativeLayout, else
     * target is wrapped, in its parent, by a FrameLayout that holds target and the StateView. A
     * target with no parent that cannot hold it gets a StateView that is not shown anywhere.
     */
    public static StateView inject(View target) {
        StateView stateView = new StateView(target.getContext());
        // ScrollView, HorizontalScrollView and NestedScrollView extend FrameLayout but accept only
        // one child, so they are excluded here and get wrapped instead.
        boolean stacks = (target instanceof FrameLayout || target instanceof RelativeLayout)
                && !(target instanceof ScrollView)
                && !(target instanceof HorizontalScrollView)
                && !(target instanceof NestedScrollView);
        if (stacks) {
            ((ViewGroup) target).addView(stateView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            // The index and layout params are read before removal, so the wrapper takes target's
            // exact slot and sizing in the parent.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            // Target must leave its parent first, because a view that already has a parent cannot
            // be added to another ViewGroup.
            parent.removeViewAt(index);
            FrameLayout wrapper = new FrameLayout(target.getContext());
            wrapper.addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Added after target, so the overlay draws above it.
            wrapper.addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            parent.addView(wrapper, index, params);
        }
        return stateView;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mRetryClickListener = listener;
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    public void showRetry() {
        show(mRetryView);
    }

    private void show(View view) {
        mLoadingView.setVisibility(view == mLoadingView ? VISIBLE : GONE);
        mEmptyView.setVisibility(view == mEmptyView ? VISIBLE : GONE);
        mRetryView.setVisibility(view == mRetryView ? VISIBLE : GONE);
        setVisibility(VISIBLE);
        // bringToFront keeps the overlay above siblings added to the same container after inject,
        // such as children added later to a FrameLayout target.
        bringToFront();
    }
}

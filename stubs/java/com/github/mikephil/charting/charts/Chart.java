/*
 * Unlike the library's Chart, which is a ViewGroup with gesture listeners for drag, zoom and
 * fling, this one is a plain View that reacts only to taps.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart Chart: a plain View that keeps the data and settings it is given,
 * draws the legend at its bottom, animates with a phase from 0 to 1 and reports taps on values to
 * its OnChartValueSelectedListener. Subclasses draw the data.
 */
public abstract class Chart<T> extends View {
    protected T mData;
    /**
     * Kept for callers but never drawn; the library draws the enabled description text at the
     * chart's bottom right.
     */
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected Highlight mHighlight;
    protected Entry mHighlightEntry;
    private OnChartValueSelectedListener mSelectionListener;
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        mHighlightEntry = null;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * In dp.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    /**
     * Stored as given and never read; the library clamps the value below 1 and uses it to slow
     * flings.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    /**
     * null clears the selection.
     */
    public void highlightValues(Highlight[] highs) {
        if (highs == null || highs.length == 0) {
            mHighlight = null;
            mHighlightEntry = null;
        } else {
            // Only the first Highlight is kept and shown; the library keeps and draws every one
            // passed in.
            mHighlight = highs[0];
            mHighlightEntry = getEntryForHighlight(highs[0]);
        }
        invalidate();
    }

    public void animateX(int durationMillis) {
        animate(durationMillis, null, true);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        animate(durationMillis, easing, false);
    }

    private void animate(int durationMillis, Easing.EasingFunction easing, final boolean xAxis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        if (easing != null) {
            animator.setInterpolator(easing);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (xAxis) {
                    mPhaseX = (float) animation.getAnimatedValue();
                } else {
                    mPhaseY = (float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * The value under a tap at (x, y) in view pixels, or null.
     */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    protected abstract Entry getEntryForHighlight(Highlight highlight);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        // Any ACTION_UP counts as a tap, even at the end of a drag; the library highlights only on
        // a single tap.
        if (event.getAction() == MotionEvent.ACTION_UP && mHighlightPerTapEnabled) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            if (h == null || (mHighlight != null && h.getX() == mHighlight.getX()
                    && h.getDataSetIndex() == mHighlight.getDataSetIndex())) {
                highlightValues(null);
                if (mSelectionListener != null) {
                    mSelectionListener.onNothingSelected();
                }
            } else {
                highlightValues(new Highlight[]{h});
                if (mSelectionListener != null) {
                    mSelectionListener.onValueSelected(mHighlightEntry, h);
                }
            }
            performClick();
        }
        return true;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * Height taken by the legend for these labels, 0 when it is off.
     */
    protected float getLegendHeight(List<String> labels) {
        if (!mLegend.isEnabled() || labels.isEmpty()) {
            return 0f;
        }
        return layoutLegendRows(labels).size() * legendRowHeight() + dp(mLegend.getYOffset());
    }

    /**
     * Draws one square of the entry's color and its label per entry, in rows at the bottom.
     */
    protected void drawLegend(Canvas canvas, List<String> labels, List<Integer> colors) {
        if (!mLegend.isEnabled() || labels.isEmpty()) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(mLegend.getTextSize()));
        List<List<Integer>> rows = layoutLegendRows(labels);
        float formSize = dp(8f);
        float rowHeight = legendRowHeight();
        float y = getHeight() - dp(mLegend.getYOffset()) - rows.size() * rowHeight;
        for (List<Integer> row : rows) {
            float rowWidth = 0f;
            for (int i : row) {
                rowWidth += legendEntryWidth(labels.get(i));
            }
            rowWidth -= dp(mLegend.getXEntrySpace());
            float x = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER
                    ? (getWidth() - rowWidth) / 2f : dp(5f);
            float baseline = y + rowHeight / 2f - (mPaint.ascent() + mPaint.descent()) / 2f;
            for (int i : row) {
                mPaint.setColor(colors.get(i));
                canvas.drawRect(x, y + (rowHeight - formSize) / 2f, x + formSize, y + (rowHeight + formSize) / 2f, mPaint);
                mPaint.setColor(mLegend.getTextColor());
                canvas.drawText(labels.get(i), x + formSize + dp(4f), baseline, mPaint);
                x += legendEntryWidth(labels.get(i));
            }
            y += rowHeight;
        }
    }

    private float legendRowHeight() {
        return dp(mLegend.getTextSize()) * 1.2f + dp(mLegend.getYEntrySpace());
    }

    private float legendEntryWidth(String label) {
        mPaint.setTextSize(dp(mLegend.getTextSize()));
        return dp(8f) + dp(4f) + mPaint.measureText(label) + dp(mLegend.getXEntrySpace());
    }

    private List<List<Integer>> layoutLegendRows(List<String> labels) {
        List<List<Integer>> rows = new ArrayList<>();
        List<Integer> row = new ArrayList<>();
        float width = 0f;
        float maxWidth = getWidth() - dp(10f);
        for (int i = 0; i < labels.size(); i++) {
            float entryWidth = legendEntryWidth(labels.get(i));
            if (!row.isEmpty() && mLegend.isWordWrapEnabled() && width + entryWidth > maxWidth) {
                rows.add(row);
                row = new ArrayList<>();
                width = 0f;
            }
            row.add(i);
            width += entryWidth;
        }
        rows.add(row);
        return rows;
    }
}

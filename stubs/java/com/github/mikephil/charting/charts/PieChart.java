package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart PieChart: draws the slices of its PieData with Canvas arcs (hole,
 * translucent ring, values, legend), the selected slice moved out; a tap selects the slice under it.
 */
public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues = false;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    /**
     * Stored but never read, and no center text is drawn here, while MPAndroidChart draws the
     * chart's center text while this is on.
     */
    private boolean mDrawCenterText = true;
    private float mRotationAngle = 270f;
    /**
     * Stored but never read here, so a drag never turns the pie; MPAndroidChart lets a drag rotate
     * the pie while this is on.
     */
    private boolean mRotationEnabled = true;
    private boolean mDrawEntryLabels = true;
    private final RectF mCircleBox = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Values are then drawn as shares of the total, in percent.
     */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /**
     * In percent of the pie radius.
     */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    /**
     * In percent of the pie radius.
     */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /**
     * Where the first slice starts, in degrees clockwise from 3 o'clock.
     */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    private float getTotal() {
        float total = 0f;
        for (PieEntry entry : mData.getDataSet().getValues()) {
            total += Math.abs(entry.getValue());
        }
        return total;
    }

    private List<String> legendLabels() {
        List<String> labels = new ArrayList<>();
        for (PieEntry entry : mData.getDataSet().getValues()) {
            labels.add(entry.getLabel() == null ? "" : entry.getLabel());
        }
        return labels;
    }

    private List<Integer> legendColors() {
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < mData.getDataSet().getValues().size(); i++) {
            colors.add(mData.getDataSet().getColor(i));
        }
        return colors;
    }

    /**
     * Sets mCircleBox to the pie's bounds and returns false when there is nothing to draw.
     */
    private boolean computeCircleBox() {
        if (mData == null || mData.getDataSet().getValues().isEmpty() || getTotal() == 0f) {
            return false;
        }
        float shift = dp(mData.getDataSet().getSelectionShift());
        float left = dp(mExtraLeft) + shift;
        float top = dp(mExtraTop) + shift;
        float right = getWidth() - dp(mExtraRight) - shift;
        float bottom = getHeight() - dp(mExtraBottom) - getLegendHeight(legendLabels()) - shift;
        float radius = Math.min(right - left, bottom - top) / 2f;
        if (radius <= 0f) {
            return false;
        }
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        mCircleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!computeCircleBox()) {
            return;
        }
        PieDataSet dataSet = mData.getDataSet();
        List<PieEntry> entries = dataSet.getValues();
        float total = getTotal();
        float radius = mCircleBox.width() / 2f;
        float cx = mCircleBox.centerX();
        float cy = mCircleBox.centerY();

        mPaint.setStyle(Paint.Style.FILL);
        float angle = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * 360f * mPhaseY;
            RectF box = mCircleBox;
            if (mHighlight != null && (int) mHighlight.getX() == i) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float shift = dp(dataSet.getSelectionShift());
                box = new RectF(mCircleBox);
                box.offset((float) (Math.cos(mid) * shift), (float) (Math.sin(mid) * shift));
            }
            mPaint.setColor(dataSet.getColor(i));
            canvas.drawArc(box, angle, sweep, true, mPaint);
            angle += sweep;
        }

        // Paints lines in the hole color along the slice borders, while MPAndroidChart leaves
        // transparent gaps between the slices.
        if (dataSet.getSliceSpace() > 0f && entries.size() > 1) {
            mPaint.setColor(mHoleColor);
            mPaint.setStrokeWidth(dp(dataSet.getSliceSpace()));
            angle = mRotationAngle;
            for (PieEntry entry : entries) {
                double rad = Math.toRadians(angle);
                canvas.drawLine(cx, cy, cx + (float) Math.cos(rad) * (radius + dp(dataSet.getSelectionShift())),
                        cy + (float) Math.sin(rad) * (radius + dp(dataSet.getSelectionShift())), mPaint);
                angle += Math.abs(entry.getValue()) / total * 360f * mPhaseY;
            }
        }

        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setAlpha(255);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mPaint);
        }

        if (dataSet.isDrawValuesEnabled()) {
            IValueFormatter formatter = dataSet.getValueFormatter();
            float inner = mDrawHole ? radius * mHoleRadiusPercent / 100f : 0f;
            float textRadius = (inner + radius) / 2f;
            mPaint.setColor(mData.getValueTextColor());
            mPaint.setTextSize(dp(mData.getValueTextSize()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            angle = mRotationAngle;
            for (int i = 0; i < entries.size(); i++) {
                PieEntry entry = entries.get(i);
                float sweep = Math.abs(entry.getValue()) / total * 360f * mPhaseY;
                float value = mUsePercentValues ? entry.getValue() / total * 100f : entry.getValue();
                String text = formatter != null
                        ? formatter.getFormattedValue(value, entry, 0, mViewPortHandler)
                        : String.valueOf(value);
                double mid = Math.toRadians(angle + sweep / 2f);
                float x = cx + (float) Math.cos(mid) * textRadius;
                float y = cy + (float) Math.sin(mid) * textRadius - (mPaint.ascent() + mPaint.descent()) / 2f;
                if (sweep > 0f) {
                    canvas.drawText(text, x, y, mPaint);
                    // Entry labels are drawn only inside this values branch, while MPAndroidChart
                    // draws them by the entry-label setting even when values are off.
                    if (mDrawEntryLabels && entry.getLabel() != null) {
                        canvas.drawText(entry.getLabel(), x, y + mPaint.getTextSize(), mPaint);
                    }
                }
                angle += sweep;
            }
            mPaint.setTextAlign(Paint.Align.LEFT);
        }

        drawLegend(canvas, legendLabels(), legendColors());
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (!computeCircleBox()) {
            return null;
        }
        float dx = x - mCircleBox.centerX();
        float dy = y - mCircleBox.centerY();
        if (Math.sqrt(dx * dx + dy * dy) > mCircleBox.width() / 2f) {
            return null;
        }
        float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float fromStart = ((touchAngle - mRotationAngle) % 360f + 360f) % 360f;
        List<PieEntry> entries = mData.getDataSet().getValues();
        float total = getTotal();
        float angle = 0f;
        for (int i = 0; i < entries.size(); i++) {
            angle += Math.abs(entries.get(i).getValue()) / total * 360f;
            if (fromStart <= angle) {
                return new Highlight(i, entries.get(i).getValue(), 0);
            }
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight highlight) {
        List<PieEntry> entries = mData.getDataSet().getValues();
        int index = (int) highlight.getX();
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }
}

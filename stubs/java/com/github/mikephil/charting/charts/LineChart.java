package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart LineChart: draws the series of its LineData as Canvas paths over a
 * grid with x labels (from the axis formatter) and left-axis labels, plus values, legend and, for
 * a tapped point, the marker. No zoom or drag.
 */
public class LineChart extends Chart<LineData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    private MarkerView mMarker;

    // Data range and drawing area, set by computeFrame().
    private float mXMin, mXMax, mYMin, mYMax, mXStep, mYStep;
    private float mLeft, mTop, mRight, mBottom;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    /**
     * Returned so callers can configure it, but nothing here draws the right axis; the library
     * draws it by default.
     */
    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * Drag, scale and pinch settings are only stored here; the library uses them for its touch
     * gestures.
     */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    private List<String> legendLabels() {
        List<String> labels = new ArrayList<>();
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                labels.add(set.getLabel());
            }
        }
        return labels;
    }

    private List<Integer> legendColors() {
        List<Integer> colors = new ArrayList<>();
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                colors.add(set.getColor());
            }
        }
        return colors;
    }

    /**
     * A round step (1, 2 or 5 times a power of ten) near range / count, at least granularity.
     */
    private static float niceStep(float range, int count, float granularity) {
        float raw = range / count;
        if (raw <= 0f) {
            return Math.max(granularity, 1f);
        }
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        float residual = raw / magnitude;
        float step = residual > 5f ? 10f * magnitude : residual > 2f ? 5f * magnitude : residual > 1f ? 2f * magnitude : magnitude;
        return Math.max(step, granularity);
    }

    /**
     * Returns false when there is no point to draw.
     */
    private boolean computeFrame() {
        if (mData == null) {
            return false;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return false;
        }
        mXMin = mXAxis.getAxisMinimum(xMin);
        mXMax = Math.max(mXAxis.getAxisMaximum(xMax), mXMin + 1f);
        mXStep = niceStep(mXMax - mXMin, 6, mXAxis.getGranularity());
        mYMin = mAxisLeft.getAxisMinimum(yMin);
        mYStep = niceStep(Math.max(mAxisLeft.getAxisMaximum(yMax) - mYMin, 1f), 5, mAxisLeft.getGranularity());
        mYMax = mAxisLeft.getAxisMaximum((float) (Math.ceil((yMax - mYMin) / mYStep) * mYStep + mYMin));
        if (mYMax <= mYMin) {
            mYMax = mYMin + mYStep;
        }

        mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        float yLabelWidth = 0f;
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            for (float v = mYMin; v <= mYMax + mYStep / 2f; v += mYStep) {
                yLabelWidth = Math.max(yLabelWidth, mPaint.measureText(mAxisLeft.getFormattedLabel(v)));
            }
            yLabelWidth += dp(5f);
        }
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        float xLabelHeight = mPaint.getTextSize() * 1.2f;
        if (mXAxis.getLabelRotationAngle() != 0f) {
            float longest = 0f;
            for (float v = mXMin; v <= mXMax; v += mXStep) {
                longest = Math.max(longest, mPaint.measureText(mXAxis.getFormattedLabel(v)));
            }
            xLabelHeight = Math.max(xLabelHeight, longest + dp(4f));
        }
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            xLabelHeight = 0f;
        }
        boolean labelsOnTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        mLeft = dp(mExtraLeft) + yLabelWidth;
        mTop = dp(mExtraTop) + dp(10f) + (labelsOnTop ? xLabelHeight : 0f);
        mRight = getWidth() - dp(mExtraRight) - dp(10f);
        mBottom = getHeight() - dp(mExtraBottom) - getLegendHeight(legendLabels()) - (labelsOnTop ? 0f : xLabelHeight);
        return mRight > mLeft && mBottom > mTop;
    }

    private float toPixelX(float x) {
        return mLeft + (x - mXMin) / (mXMax - mXMin) * (mRight - mLeft);
    }

    private float toPixelY(float y) {
        return mBottom - (y - mYMin) / (mYMax - mYMin) * (mBottom - mTop) * mPhaseY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With null data nothing is drawn; the library shows its no-data text in that case.
        if (!computeFrame()) {
            return;
        }
        drawAxes(canvas);

        List<ILineDataSet> sets = mData.getDataSets();
        Path path = new Path();
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            List<Entry> entries = set.getValues();
            int count = (int) Math.ceil(entries.size() * mPhaseX);
            path.reset();
            for (int i = 0; i < count; i++) {
                float px = toPixelX(entries.get(i).getX());
                float py = toPixelY(entries.get(i).getY());
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            // The fill takes the line color at a fixed alpha of 85; the library uses the data
            // set's own fill color and fill alpha.
            if (set.isDrawFilledEnabled() && count > 0) {
                Path fill = new Path(path);
                fill.lineTo(toPixelX(entries.get(count - 1).getX()), mBottom);
                fill.lineTo(toPixelX(entries.get(0).getX()), mBottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
                mPaint.setAlpha(255);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            // The line width is fixed at 1dp; the library uses the data set's line width.
            mPaint.setStrokeWidth(dp(1f));
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            IValueFormatter formatter = set.getValueFormatter();
            mPaint.setTextSize(dp(9f));
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < count; i++) {
                Entry e = entries.get(i);
                float px = toPixelX(e.getX());
                float py = toPixelY(e.getY());
                if (set.isDrawCirclesEnabled()) {
                    canvas.drawCircle(px, py, dp(4f), mPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    String text = formatter != null
                            ? formatter.getFormattedValue(e.getY(), e, s, mViewPortHandler)
                            : mAxisLeft.getFormattedLabel(e.getY());
                    canvas.drawText(text, px, py - dp(5f), mPaint);
                }
            }
            mPaint.setTextAlign(Paint.Align.LEFT);
        }

        drawLegend(canvas, legendLabels(), legendColors());

        // Only the marker shows the selection; the library also draws highlight lines through the
        // selected point.
        if (mHighlightEntry != null && mMarker != null) {
            mMarker.refreshContent(mHighlightEntry, mHighlight);
            mMarker.draw(canvas, toPixelX(mHighlightEntry.getX()), toPixelY(mHighlightEntry.getY()));
        }
    }

    private void drawAxes(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.5f));
        // Left axis: horizontal grid lines and labels.
        if (mAxisLeft.isEnabled()) {
            mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
            for (float v = mYMin; v <= mYMax + mYStep / 2f; v += mYStep) {
                float py = toPixelY(v);
                if (mAxisLeft.isDrawGridLinesEnabled()) {
                    setGridStyle(mAxisLeft.getGridDash());
                    canvas.drawLine(mLeft, py, mRight, py, mPaint);
                }
                if (mAxisLeft.isDrawLabelsEnabled()) {
                    drawText(canvas, mAxisLeft.getFormattedLabel(v), mLeft - dp(5f), py, mAxisLeft.getTextColor(), Paint.Align.RIGHT);
                }
            }
            if (mAxisLeft.isDrawZeroLineEnabled() && mYMin <= 0f && mYMax >= 0f) {
                setGridStyle(null);
                mPaint.setColor(Color.GRAY);
                canvas.drawLine(mLeft, toPixelY(0f), mRight, toPixelY(0f), mPaint);
            }
        }
        // X axis: vertical grid lines, the axis line and labels.
        if (mXAxis.isEnabled()) {
            boolean labelsOnTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
            float axisY = labelsOnTop ? mTop : mBottom;
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            for (float v = mXMin; v <= mXMax + mXStep / 1000f; v += mXStep) {
                float px = toPixelX(v);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    setGridStyle(mXAxis.getGridDash());
                    canvas.drawLine(px, mTop, px, mBottom, mPaint);
                }
                if (mXAxis.isDrawLabelsEnabled()) {
                    String label = mXAxis.getFormattedLabel(v);
                    float rotation = mXAxis.getLabelRotationAngle();
                    if (rotation != 0f) {
                        int saveId = canvas.save();
                        canvas.translate(px, axisY + (labelsOnTop ? -dp(2f) : dp(2f)));
                        canvas.rotate(rotation);
                        drawText(canvas, label, 0f, 0f, mXAxis.getTextColor(), labelsOnTop ? Paint.Align.RIGHT : Paint.Align.LEFT);
                        canvas.restoreToCount(saveId);
                    } else {
                        float ly = labelsOnTop ? axisY - mPaint.getTextSize() * 0.7f : axisY + mPaint.getTextSize() * 0.7f;
                        drawText(canvas, label, px, ly, mXAxis.getTextColor(), Paint.Align.CENTER);
                    }
                }
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                setGridStyle(null);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
                mPaint.setColor(Color.GRAY);
                canvas.drawLine(mLeft, axisY, mRight, axisY, mPaint);
                mPaint.setStrokeWidth(dp(0.5f));
            }
        }
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private void setGridStyle(float[] dash) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.LTGRAY);
        mPaint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dp(dash[2])));
    }

    /**
     * Text vertically centered on y.
     */
    private void drawText(Canvas canvas, String text, float x, float y, int color, Paint.Align align) {
        Paint.Style style = mPaint.getStyle();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        mPaint.setColor(color);
        mPaint.setTextAlign(align);
        canvas.drawText(text, x, y - (mPaint.ascent() + mPaint.descent()) / 2f, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setStyle(style);
    }

    /**
     * Picks the point nearest by straight-line pixel distance, with no distance limit, so any tap
     * on a chart with data selects a point; the library first finds the closest x value and
     * ignores points beyond a maximum highlight distance.
     */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (!computeFrame()) {
            return null;
        }
        Highlight nearest = null;
        float best = Float.MAX_VALUE;
        List<ILineDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            for (Entry e : sets.get(s).getValues()) {
                float dx = toPixelX(e.getX()) - x;
                float dy = toPixelY(e.getY()) - y;
                float distance = dx * dx + dy * dy;
                if (distance < best) {
                    best = distance;
                    nearest = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return nearest;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight highlight) {
        List<ILineDataSet> sets = mData.getDataSets();
        if (highlight.getDataSetIndex() < 0 || highlight.getDataSetIndex() >= sets.size()) {
            return null;
        }
        for (Entry e : sets.get(highlight.getDataSetIndex()).getValues()) {
            if (e.getX() == highlight.getX()) {
                return e;
            }
        }
        return null;
    }
}

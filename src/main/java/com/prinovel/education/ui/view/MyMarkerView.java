/*
 * Chart marker that shows the highlighted entry's y value, printed without a trailing .0 for whole
 * numbers, and placed centred above the point.
 */
package com.prinovel.education.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.prinovel.education.R;

/**
 * 折线图选中点上方显示数值的标记
 */
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // 整数不带小数，例如 85.0 显示为 "85"
        float y = e.getY();
        tvContent.setText(y == (int) y ? String.valueOf((int) y) : String.valueOf(y));
        // Called after setText so that the superclass measures and lays out the marker with the
        // new text; getOffset then uses that width and height.
        super.refreshContent(e, highlight);
    }

    /**
     * 水平居中，位于选中点的正上方
     */
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}

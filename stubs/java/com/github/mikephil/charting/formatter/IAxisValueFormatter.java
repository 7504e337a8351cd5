package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Stand-in for MPAndroidChart IAxisValueFormatter: the label drawn at an axis position.
 */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}

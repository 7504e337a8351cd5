package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart YAxis: a value axis with its zero-line setting.
 */
public class YAxis extends AxisBase {
    private boolean mDrawZeroLine = false;

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }
}

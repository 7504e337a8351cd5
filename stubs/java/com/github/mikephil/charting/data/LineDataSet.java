package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart LineDataSet: one line series with its circle and fill settings.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private boolean drawCircles = true;
    private boolean drawFilled = false;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setDrawCircles(boolean enabled) {
        this.drawCircles = enabled;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }
}

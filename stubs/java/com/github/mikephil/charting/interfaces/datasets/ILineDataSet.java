package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

/**
 * Stand-in for MPAndroidChart ILineDataSet: what LineChart reads from a line series.
 */
public interface ILineDataSet {
    List<Entry> getValues();

    String getLabel();

    int getColor();

    boolean isDrawValuesEnabled();

    boolean isDrawCirclesEnabled();

    boolean isDrawFilledEnabled();

    IValueFormatter getValueFormatter();
}

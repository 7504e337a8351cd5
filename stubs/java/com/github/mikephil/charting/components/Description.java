package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart Description: the chart's description label (the callers turn it off,
 * so it has no text here).
 */
public class Description extends ComponentBase {
}

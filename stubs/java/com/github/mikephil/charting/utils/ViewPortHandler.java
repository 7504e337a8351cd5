package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart ViewPortHandler: handed to value formatters; the charts here keep no
 * zoom or pan state in it.
 */
public class ViewPortHandler {
}

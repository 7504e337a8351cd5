package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg StatisticsCallback.
 */
public interface StatisticsCallback {
    void apply(Statistics statistics);
}

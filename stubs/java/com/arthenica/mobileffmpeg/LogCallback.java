package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg LogCallback.
 */
public interface LogCallback {
    void apply(LogMessage message);
}

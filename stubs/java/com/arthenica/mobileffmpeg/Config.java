package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg Config: the return codes, and the log and statistics callbacks,
 * which are never called since FFmpeg here discards the ffmpeg program's output.
 */
public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    public static void enableLogCallback(LogCallback callback) {
    }

    public static void enableStatisticsCallback(StatisticsCallback callback) {
    }
}

package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg Statistics: progress of a run (none is produced here).
 */
public class Statistics {
    private int time;

    /**
     * Encoded time in milliseconds.
     */
    public int getTime() {
        return time;
    }
}

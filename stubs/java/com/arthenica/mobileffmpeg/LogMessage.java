package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg LogMessage: one line of ffmpeg output (none is produced here).
 */
public class LogMessage {
}

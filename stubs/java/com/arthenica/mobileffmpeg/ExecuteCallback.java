package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg ExecuteCallback: told the return code of an executeAsync run.
 */
public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}

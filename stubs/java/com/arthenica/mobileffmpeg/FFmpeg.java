package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for mobile-ffmpeg FFmpeg (a plain stand-in: no ffmpeg is bundled and the framework has
 * no drop-in for its commands). Every command ends at once with return code 1 (failure), which
 * the callers treat as a failed compression.
 */
public class FFmpeg {
    static final int RETURN_CODE_FAILURE = 1;

    public static int execute(String... arguments) {
        return RETURN_CODE_FAILURE;
    }

    /**
     * The callback runs on the main thread, with execution id 0.
     */
    public static long executeAsync(String[] arguments, final ExecuteCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.apply(0L, RETURN_CODE_FAILURE);
            }
        });
        return 0L;
    }
}

package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for mobile-ffmpeg FFmpeg: hands each command on to Debian's ffmpeg program (package
 * ffmpeg), which runs the same arguments, and returns its exit code (0 success, 255 cancelled).
 */
public class FFmpeg {
    static final int RETURN_CODE_FAILURE = 1;
    private static final AtomicLong executionIds = new AtomicLong();

    /**
     * Runs ffmpeg with these arguments and waits for it. The program never reads standard input,
     * and its output is discarded. An interrupted wait stops the program and counts as a cancel.
     */
    public static int execute(String... arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
        command.addAll(Arrays.asList(arguments));
        Process process;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectOutput(new File("/dev/null")).start();
        } catch (IOException e) {
            return RETURN_CODE_FAILURE;
        }
        try {
            return process.waitFor();
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            return Config.RETURN_CODE_CANCEL;
        }
    }

    /**
     * Runs the command on its own thread; the callback runs on the main thread with the exit code.
     */
    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long executionId = executionIds.incrementAndGet();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int returnCode = execute(arguments);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.apply(executionId, returnCode);
                    }
                });
            }
        }).start();
        return executionId;
    }
}

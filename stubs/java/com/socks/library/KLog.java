package com.socks.library;

import android.util.Log;

/**
 * Stand-in for KLog: d/i/w/e with one message or a tag and message, logged through
 * android.util.Log; init(false) turns logging off.
 */
public final class KLog {

    private static final String DEFAULT_TAG = "KLog";
    private static boolean sShowLog = true;

    private KLog() {
    }

    public static void init(boolean isShowLog) {
        sShowLog = isShowLog;
    }

    public static void d(Object msg) {
        log(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void d(String tag, Object... objects) {
        log(Log.DEBUG, tag, join(objects));
    }

    public static void i(Object msg) {
        log(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void i(String tag, Object... objects) {
        log(Log.INFO, tag, join(objects));
    }

    public static void w(Object msg) {
        log(Log.WARN, DEFAULT_TAG, msg);
    }

    public static void w(String tag, Object... objects) {
        log(Log.WARN, tag, join(objects));
    }

    public static void e(Object msg) {
        log(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void e(String tag, Object... objects) {
        log(Log.ERROR, tag, join(objects));
    }

    /**
     * Joins the arguments with single spaces and adds no caller class, method or line, which the
     * real KLog puts before each message.
     */
    private static String join(Object... objects) {
        StringBuilder sb = new StringBuilder();
        for (Object object : objects) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(object);
        }
        return sb.toString();
    }

    private static void log(int priority, String tag, Object msg) {
        if (sShowLog) {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }
}

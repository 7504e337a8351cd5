/*
 * Receives download lifecycle events: the start URL, progress counts, the finished File,
 * cancellation, errors and a downloading-state flag.
 */
package com.prinovel.basiclib.update.updater.callback;

import java.io.File;

/**
 * Callback for process downloads progress.
 *
 */
public interface UpdateCallback {
    void onDownloading(boolean isDownloading);
    void onCancel();
    void onError(Exception e);
    void onFinish(File file);
    void onProgress(int progress, int total, boolean isChange);
    void onStart(String url);
}

/*
 * Abstraction over an HTTP downloader, whose download takes a URL, a local path and a file name
 * and reports start, progress, finish, error or cancel through DownloadCallback.
 */
package com.prinovel.basiclib.update.updater.http;

import java.io.File;
import java.io.Serializable;

public interface IHttpManager {

    interface DownloadCallback extends Serializable {
        void onStart(String url);
        void onError(Exception e);
        void onFinish(File file);
        void onProgress(int progress, int total);
        void onCancel();
    }

    void download(String url, String localPath, String localFileName, DownloadCallback callback);
}

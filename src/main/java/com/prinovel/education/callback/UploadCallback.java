/*
 * Reports per-object progress and failure, and completion with the list of uploaded objects.
 */
package com.prinovel.education.callback;

import java.util.List;

public interface UploadCallback {
    void onUploadProgress(String object, long currentSize, long totalSize);
    void onAllUploadCompleted(List<String> uploadedObjects);
    void onUploadFailed(String object, String errorMsg);
}

/*
 * Enum singleton that checks the read-storage, write-storage and read-phone-state runtime
 * permissions for an Activity and, if any is missing, requests all three together under a
 * caller-supplied request code.
 */
package com.prinovel.basiclib.update.updater.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public enum PermissionUtils {
    INSTANCE;

    private String[] permissionStorage = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Returns true only when all three are already granted; otherwise it starts an asynchronous
     * request and returns false, so the caller must handle the result in
     * onRequestPermissionsResult by matching the same code.
     */
    public boolean verifyReadAndWritePermissions(Activity activity, int code) {
        int rPermissionStatus = checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int wPermissionStatus = checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int phoneStatus = checkPermission(activity, Manifest.permission.READ_PHONE_STATE);

        if (rPermissionStatus != PackageManager.PERMISSION_GRANTED
                || wPermissionStatus != PackageManager.PERMISSION_GRANTED
                || phoneStatus != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    permissionStorage,
                    code
            );
            return false;
        } else {
            return true;
        }
    }

    /**
     * Yields PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public int checkPermission(Activity activity, String permission) {
        return ActivityCompat.checkSelfPermission(activity, permission);
    }
}

/*
 * Builds the FileProvider authority by appending ".provider" to the running app's package name.
 */
package com.dorrevio.photoselector.utils;

import android.content.Context;

public class ProviderUtil {
    /**
     * FileProvider 的 authority：包名 + ".provider"
     */
    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".provider";
    }
}

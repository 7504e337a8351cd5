/*
 * Turns a Uri into a filesystem path. A file Uri gives its own path; any other Uri is streamed
 * into a cache-directory file named after the provider's display name, or the Uri's last path
 * segment when there is none. A later copy with the same name overwrites the earlier file, and a
 * failed read or write returns null.
 */
package com.prinovel.education.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 由文件选择器返回的 Uri 得到本地文件路径。
 * A content:// document is copied into the app's cache under its display name, so the returned
 * path is always a readable file whose name is the original one.
 */
public class RealPathFromUriUtils {

    public static String getFilePathByUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // getName keeps only the last path segment, so a display name such as "a/b.jpg" becomes
        // "b.jpg" and the copy stays inside the cache directory.
        String name = new File(getDisplayName(context, uri)).getName();
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // len is the number of bytes actually read, so only those bytes are written and a
            // short final chunk is not padded.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    private static String getDisplayName(Context context, Uri uri) {
        // Only DISPLAY_NAME is requested, so it is column 0; try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                if (name != null) {
                    return name;
                }
            }
        }
        return uri.getLastPathSegment();
    }
}

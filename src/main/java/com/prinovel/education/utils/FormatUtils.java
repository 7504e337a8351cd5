/*
 * Derives a file's extension from its name and looks up its category name or icon in FormatEnum;
 * the File overloads pass only the file name, and an empty extension maps to UNKNOWN.
 */
package com.prinovel.education.utils;

import android.text.TextUtils;

import java.io.File;

public class FormatUtils {

    /**
     * After trimming and splitting on dots, "a.pdf" gives "pdf", a name without a dot is returned
     * whole, and two or more dots, as in "a.b.pdf", give an empty string.
     */
    public static String getFormatName(String fullName) {
        String s = "";
        String trim = fullName.trim();
        String[] split = trim.split("\\.");
        if (split.length > 2) {
            return s;
        } else {
            return split[split.length - 1];
        }
    }

    public static int getFileIcon(String path) {
        String format = FormatUtils.getFormatName(path).toLowerCase();

        if (TextUtils.isEmpty(format)) {
            return FormatEnum.UNKNOWN.ICON;
        }
        return FormatEnum.getFormat(format).ICON;
    }

    public static String getFileType(String path) {
        String format = FormatUtils.getFormatName(path).toLowerCase();

        if (TextUtils.isEmpty(format)) {
            return FormatEnum.UNKNOWN.TYPE;
        }
        return FormatEnum.getFormat(format).TYPE;
    }

    public static int getFileIcon(File f) {
        return FormatUtils.getFileIcon(f.getName());
    }

    public static String getForamtName(File f) {
        return FormatUtils.getFormatName(f.getName());
    }

}

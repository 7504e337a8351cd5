/*
 * Static helpers that show, hide or query the soft keyboard through InputMethodManager, detect
 * video links by file extension, and turn a string of weekday digits into a Chinese weekday label.
 */
package com.prinovel.education.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class CommonUtils {

    /**
     * 显示软键盘
     *
     * @param context
     * @param v
     */
    public static void showSoftInput(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so calling this while the keyboard
        // is already up hides it.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏软键盘
     *
     * @param context
     * @param v
     */
    public static void hideSoftInput(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden for the window that v belongs to, so v needs to be attached to a
        // window.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 显示隐藏
     */
    public static boolean isShowSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive reports whether any view is active for input, which need not mean the keyboard
        // is on screen.
        return imm.isActive();
    }


    /**
     * 显示软键盘
     *
     * @param context
     */
    public static void toggleSoftInput(Context context) {
        // Same toggle as showSoftInput: it changes the soft input's state rather than checking it.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }


    public static boolean isVideoUrl(String fileUrl) {
        String[] fileTypes = {".mp4", ".avi", ".mkv", ".flv", ".mov", ".wmv", ".webm"};
        for (String s : fileTypes) {
            // The match is case-insensitive and can fall anywhere in the string, so a URL ending
            // in ".MP4?x=1" counts as video. A null URL throws here.
            if (fileUrl.toLowerCase().contains(s)) {
                return true;
            }
        }
        return false;
    }

    public static String getWeekDays(String weekdays) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(weekdays)) {
            // Each digit is tested with contains, so input order and repeats don't matter. Labels
            // always come out in order 1 through 7, and other characters are ignored.
            if (weekdays.contains("1")) {
                builder.append("周一");
            }
            if (weekdays.contains("2")) {
                builder.append("、二");
            }
            if (weekdays.contains("3")) {
                builder.append("、三");
            }
            if (weekdays.contains("4")) {
                builder.append("、四");
            }
            if (weekdays.contains("5")) {
                builder.append("、五");
            }
            if (weekdays.contains("6")) {
                builder.append("、六");
            }
            if (weekdays.contains("7")) {
                builder.append("、七");
            }
        }

        // The first label is written as "周一" only when "1" is present. Otherwise the text starts
        // with "、", and that mark is turned into "周". For example, "53" builds "、三、五", which
        // becomes "周三、五". Null or empty input returns "".
        if (builder.length() > 0 && builder.charAt(0) == '、') {
            builder.replace(0, 1, "周");
        }
        return builder.toString();

    }


}

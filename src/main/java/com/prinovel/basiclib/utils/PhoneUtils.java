/*
 * Checks mainland mobile numbers and opens the dialer for a number.
 */
package com.prinovel.basiclib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class PhoneUtils {

    /**
     * 中国大陆手机号: 11 digits starting with 13-19.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhone(String phone) {
        // Example: 13812345678 matches. 12812345678 (second digit 2), +8613812345678 and 138 1234
        // 5678 do not, since the whole string must match.
        return !TextUtils.isEmpty(phone) && PHONE_PATTERN.matcher(phone).matches();
    }

    /**
     * 拨打电话: opens the dialer with the number filled in (needs no CALL_PHONE permission).
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-Activity context, such as the application, needs
        // NEW_TASK; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

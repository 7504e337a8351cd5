package com.prinovel.education.utils;

import android.content.Context;
import android.content.Intent;

import com.prinovel.education.ui.activity.WebViewActivity2;

public class IntentUtils2 {
    /**
     * The URL travels under "extra_string" and the heading under "title".
     */
    public static void toWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity2.class);
        intent.putExtra("extra_string", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

}

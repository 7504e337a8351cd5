package com.prinovel.basiclib.base;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has no Context of its own (MyApp.getContext()).
 */
public class BaseApp extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    /**
     * Null until the application's onCreate has run.
     */
    public static Context getContext() {
        return sContext;
    }
}

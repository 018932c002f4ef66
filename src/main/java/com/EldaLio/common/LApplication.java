/*
 * The application class; it keeps its context for code that has no other at hand.
 */
package com.EldaLio.common;

import android.app.Application;
import android.content.Context;

public class LApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}

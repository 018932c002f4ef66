/*
 * Writes the SDK's log lines under one tag.
 */
package com.EldaLio.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "EldaLio";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}

/*
 * The SDK's shared state: the activity that is on screen, through which dialogs show their toasts.
 */
package com.EldaLio.core;

import android.app.Activity;

public class SdkManager {
    private static final SdkManager instance = new SdkManager();

    public Activity activity;

    public static SdkManager getInstance() {
        return instance;
    }
}

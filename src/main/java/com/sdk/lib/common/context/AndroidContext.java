package com.sdk.lib.common.context;

import android.app.Activity;
import android.content.Context;

/**
 * Process-wide Android handles. SdkInitializer sets appContext before any module prepares.
 */
public final class AndroidContext {
    public static Context appContext;
    public static Activity activity;

    public static Object getSystemService(String name) {
        // Throws NullPointerException before appContext is set.
        return appContext.getSystemService(name);
    }
}

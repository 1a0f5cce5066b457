package com.sdk.lib.common.log;

import android.util.Log;

public final class Logger {
    private static final String TAG = Logger.class.getSimpleName();

    public static void log(Throwable t) {
        Log.w(TAG, t);
    }

    /**
     * Logs the message, with the caller's stack, when the condition does not hold.
     */
    public static void check(boolean condition, String message) {
        if (!condition) {
            // The exception is built only to record the stack, and it is never thrown.
            Log.w(TAG, message, new IllegalStateException(message));
        }
    }
}

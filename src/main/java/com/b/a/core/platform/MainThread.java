package com.b.a.core.platform;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    private static Handler handler;

    /**
     * Binds the handler to the main looper; SdkInitializer calls this before any module prepares.
     */
    public static void init() {
        // Later calls keep the first handler.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Queues the task on the main looper, even when called from the main thread.
     */
    public static void post(Runnable task) {
        // Throws NullPointerException when init has not run yet.
        handler.post(task);
    }
}

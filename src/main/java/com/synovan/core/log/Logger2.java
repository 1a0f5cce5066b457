/*
 * Formats the message with String.format and writes it at debug level.
 */
package com.synovan.core.log;

import android.util.Log;

public final class Logger2 {

    public static void log(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}

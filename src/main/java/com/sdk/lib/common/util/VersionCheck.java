/*
 * True when the device's API level is at least the given one.
 */
package com.sdk.lib.common.util;

import android.os.Build;

public final class VersionCheck {

    public static boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

}

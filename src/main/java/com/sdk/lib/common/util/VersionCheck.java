package com.sdk.lib.common.util;

import com.sdk.lib.common.Platform;

public final class VersionCheck {

    /**
     * Returns true when the running platform level is greater than or equal to sdk.
     */
    public static boolean isSdkAtLeast(int sdk) {
        return Platform.sdkInt >= sdk;
    }

}

/*
 * Holds the map from class name to listener that DaemonService fills and reads.
 */
package com.synovan.sdk.ads.stat.daemon;

import java.util.HashMap;
import java.util.Map;

public final class DaemonRegistry {

    final Map listeners;

    public DaemonRegistry() {
        this.listeners = new HashMap();
    }
}

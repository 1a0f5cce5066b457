/*
 * Bus message with fixed type 101 naming a key and its cache. It makes the router check whether an
 * upload is due.
 */
package com.synovan.sdk.ads.stat.log;

import com.b.a.a.cache.FileCache;

public final class TrackedEvent {

    public final FileCache cache;
    public final String key;
    public final int type;

    public TrackedEvent(String key, FileCache cache) {
        type = 101;
        this.key = key;
        this.cache = cache;
    }
}

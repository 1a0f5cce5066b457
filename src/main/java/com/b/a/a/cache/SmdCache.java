package com.b.a.a.cache;

import com.sdk.lib.storage.PrefsStore;

/**
 * Keeps the last upload time of each event key.
 */
public final class SmdCache extends PrefsStore {

    private SmdCache() {
        // All upload times share the "smd_cache" store, one entry per event key.
        super("smd_cache");
    }
}

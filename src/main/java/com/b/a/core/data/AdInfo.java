package com.b.a.core.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Values of an ad request, keyed by int (100 request number, 101 publisher key, 103 unique id).
 */
public final class AdInfo {
    /**
     * A raw map keyed by boxed int, and every access locks on this AdInfo.
     */
    private final Map values = new HashMap();

    public synchronized AdInfo set(int key, Object value) {
        values.put(key, value);
        return this;
    }

    /**
     * setResult and getValue are plain aliases of set and get.
     */
    public AdInfo setResult(int key, Object value) {
        return set(key, value);
    }

    /**
     * Returns def when the key was never set.
     */
    public synchronized Object get(int key, Object def) {
        // A key set to null gives null, not def.
        return values.containsKey(key) ? values.get(key) : def;
    }

    public Object getValue(int key, Object def) {
        return get(key, def);
    }

    public synchronized AdInfo copy() {
        AdInfo copy = new AdInfo();
        // The copy is shallow: both maps share the same value objects.
        copy.values.putAll(values);
        return copy;
    }

    public static Object nullSafeGet(AdInfo info, int key, Object def) {
        return info == null ? def : info.get(key, def);
    }
}

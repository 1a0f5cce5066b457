/*
 * Keeps one instance per class, built through its no-argument constructor, even a non-public one.
 * A lookup tries the strong map first, then the weak map. On a miss it builds the instance and
 * stores it strongly, so later lookups return the same object until clearAll.
 */
package com.sdk.lib.common.instance;

import com.sdk.lib.common.log.Logger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InstanceCache {
    private static final Map instances = new ConcurrentHashMap();
    private static final Map weakInstances = new ConcurrentHashMap();

    /**
     * Returns null for a null class, or when construction fails because there is no such
     * constructor or it throws. The failure is logged and nothing is stored, so the next call
     * tries again.
     */
    public static <T> T getInstance(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        Object instance = instances.get(clazz);
        if (instance == null) {
            WeakReference instanceRef = (WeakReference) weakInstances.get(clazz);
            if (instanceRef != null) {
                instance = instanceRef.get();
                Logger.check(instance != null, "");
            }
        }
        // Two threads that both miss can each build an instance; the first one stored is kept and
        // returned to both.
        if (instance == null) {
            try {
                Constructor defaultConstructor = clazz.getDeclaredConstructor(new Class[0]);
                defaultConstructor.setAccessible(true);
                instance = defaultConstructor.newInstance(new Object[0]);
                Object cached = ((ConcurrentHashMap) instances).putIfAbsent(clazz, instance);
                instance = cached != null ? cached : instance;
            } catch (Throwable t) {
                Logger.log(t);
            }
        }
        return (T) instance;
    }
    public static void clearAll() {
        instances.clear();
        weakInstances.clear();
    }
}

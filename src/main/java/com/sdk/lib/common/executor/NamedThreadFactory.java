/*
 * Thread factory for the shared pool: names threads prefix#n, with n counting up from 1 per
 * factory, and makes them non-daemon. The atomic counter keeps names unique when threads are
 * created concurrently.
 */
package com.sdk.lib.common.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {

    final boolean daemon;
    final String prefix;
    private final AtomicInteger counter;


    NamedThreadFactory(String prefix) {
        this.prefix = prefix;
        this.daemon = false;
        this.counter = new AtomicInteger(1);
    }


    @Override
    public final Thread newThread(Runnable r) {
        Thread t = new Thread(r, this.prefix + "#" + this.counter.getAndIncrement());
        t.setDaemon(this.daemon);
        return t;
    }
}

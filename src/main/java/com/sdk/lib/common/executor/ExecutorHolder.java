package com.sdk.lib.common.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorHolder {

    /**
     * Example: with 4 processors the pool has at most 9 threads.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static final int MAX_THREADS = CPU_COUNT * 2 + 1;

    private static ExecutorService executor;


    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            // With an unbounded queue, ThreadPoolExecutor never grows past its core size, so the
            // core size is MAX_THREADS: tasks run in parallel up to that many. Idle workers, core
            // ones too, end after 60 seconds.
            executor = new ThreadPoolExecutor(MAX_THREADS, MAX_THREADS, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("Executor"));
            ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
        }
        return executor;

    }
}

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
            // With a core size of 0 and an unbounded queue, ThreadPoolExecutor starts a worker
            // only when none are running, so tasks in practice run one at a time. MAX_THREADS is
            // never reached because the queue never fills. Idle workers end after 60 seconds.
            executor = new ThreadPoolExecutor(0, MAX_THREADS, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("Executor"));
        }
        return executor;

    }
}

package com.synovan.sdk.ads.network.adapter.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool executor with five threads that runs the {@link AdRequestJob}
 * requests; tasks it cannot accept go to the given rejection handler.
 */
public final class AdThreadPool extends ThreadPoolExecutor {

    public AdThreadPool(TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        // Core and max size are both 5 with no keep-alive, so the pool never grows beyond five
        // threads.
        super(5, 5, 0L, unit, workQueue, handler);
    }

}

package com.synovan.sdk.ads.network.adapter.task;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Global shared thread pool to be used for ad requests
 */
public final class AdExecutorManager {

    private static AdExecutorManager instance;
    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    AdThreadPool executor;
    Queue pendingTasks = new LinkedList();
    private LinkedBlockingQueue workQueue;
    private RejectedExecutionHandler rejectionHandler;
    final Runnable drainTask;
    final ScheduledExecutorService scheduler;
    final ScheduledFuture drainSchedule;
    ExecutorService workerPool;

    /**
     * private constructor
     */
    private AdExecutorManager() {
        // Capacity 10: with five busy threads and ten queued tasks, the sixteenth submission is
        // rejected to the handler.
        workQueue = new LinkedBlockingQueue(10);
        rejectionHandler = new QueueingRejectionHandler(this);
        executor = new AdThreadPool(keepAliveUnit, workQueue, rejectionHandler);
        drainTask = new QueueDrainTask(this);
        scheduler = Executors.newScheduledThreadPool(1);
        // resubmit rejected tasks every 10 seconds
        drainSchedule = scheduler.scheduleAtFixedRate(drainTask, 0, 10, keepAliveUnit);
        workerPool = Executors.newFixedThreadPool(5);
    }

    /**
     * Lazy; synchronized so that two threads calling this at the same moment get one instance.
     */
    public static synchronized AdExecutorManager getInstance() {
        if (instance == null) {
            instance = new AdExecutorManager();
        }

        return instance;
    }

    /**
     * Shuts down the scheduler, the request executor and the worker pool
     */
    public final void shutdownAll() {
        // After shutdown, pending tasks are no longer drained, and tasks still waiting in the
        // pending queue never run.
        scheduler.shutdown();
        executor.shutdown();
        workerPool.shutdown();
    }
}

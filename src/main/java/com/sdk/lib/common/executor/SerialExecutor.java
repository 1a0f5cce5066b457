/*
 * Runs tasks one at a time, in submission order, on the shared pool from ExecutorHolder. execute
 * wraps each task in a SerialTask and starts it only if none is active. Each SerialTask calls
 * scheduleNext when it finishes, which starts the next queued one. IO and DEFAULT keep separate
 * queues, so a task from one can run at the same time as a task from the other.
 */
package com.sdk.lib.common.executor;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

public final class SerialExecutor extends AbstractExecutorService {

    // IO 专用
    public static final SerialExecutor IO = new SerialExecutor();
    public static final SerialExecutor DEFAULT = new SerialExecutor();

    private final LinkedList tasks = new LinkedList();

    private Runnable active;


    /**
     * Setting active to null when the queue is empty lets the next execute start the chain again.
     */
    protected final synchronized void scheduleNext() {
        if ((active = (Runnable) tasks.poll()) != null) {
            ExecutorHolder.getExecutor().execute(active);
        }
    }

    @Override
    public final boolean isShutdown() {
        return false;
    }

    @Override
    public final void shutdown() {
    }

    @Override
    public final List shutdownNow() {
        return null;
    }

    @Override
    public final boolean isTerminated() {
        return false;
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) {
        return false;
    }

    @Override
    public final synchronized void execute(Runnable command) {
        tasks.offer(new SerialTask(this, command));
        if (active == null) {
            scheduleNext();
        }
    }
}

package com.synovan.sdk.ads.network.adapter.task;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A rejection handler that puts rejected {@link Runnable} requests
 * into the shared queue for future processing.
 */
final class QueueingRejectionHandler implements RejectedExecutionHandler {
    final AdExecutorManager owner;

    QueueingRejectionHandler( AdExecutorManager owner ) {
        this.owner = owner;
    }

    @Override
    public final void rejectedExecution( Runnable r, ThreadPoolExecutor executor ) {
        // The pending queue is unbounded and unsynchronized; tasks wait there until the drain task
        // picks them up.
        owner.pendingTasks.offer(r);
    }
}

package com.synovan.sdk.ads.network.adapter.task;

/**
 * A simple runnable that is executed periodically and hands one
 * queued task per run back to the executor
 */
final class QueueDrainTask implements Runnable {
    final AdExecutorManager owner;

    QueueDrainTask( AdExecutorManager owner ) {
        this.owner = owner;
    }

    /**
     * Submit the oldest task that was rejected before, if any
     */
    @Override
    public final void run() {
        // Takes only the oldest task, so a backlog of n tasks takes about n times 10 seconds to
        // resubmit.
        if (!owner.pendingTasks.isEmpty()) {
            Runnable task = (Runnable) owner.pendingTasks.poll();
            if (task != null) {
                // If the pool is still full, the task is rejected again and goes to the back of
                // the pending queue.
                owner.executor.execute(task);
            }
        }
    }
}

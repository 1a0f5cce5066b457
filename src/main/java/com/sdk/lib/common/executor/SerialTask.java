/*
 * Wraps one task for SerialExecutor. A Throwable from the task is logged instead of escaping, and
 * scheduleNext runs in finally, so one failing task never stalls the queue.
 */
package com.sdk.lib.common.executor;

import com.sdk.lib.common.log.Logger;

final class SerialTask implements Runnable {

    final SerialExecutor outer;

    final Runnable task;


    SerialTask(SerialExecutor outer, Runnable task) {
        this.outer = outer;
        this.task = task;
    }


    @Override
    public final void run() {
        try {
            if (task != null) {
                task.run();
            }
        } catch (Throwable e) {
            Logger.log(e);
        } finally {
            outer.scheduleNext();
        }
    }

}

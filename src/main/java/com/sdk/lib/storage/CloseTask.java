/*
 * IO-queue step that flushes, closes and archives the writer's file through flushAndClose, then
 * posts state 10 on its bus.
 */
package com.sdk.lib.storage;

import com.sdk.lib.common.event.model.BusEvent;

final class CloseTask implements Runnable {

    final RollingFileWriter owner;


    CloseTask(RollingFileWriter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.flushAndClose();
        owner.getBus().post(new BusEvent(owner, 10, 0));
    }
}

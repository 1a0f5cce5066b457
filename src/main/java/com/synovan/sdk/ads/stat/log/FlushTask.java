/*
 * Handles the flush alarm. Every key still in pendingKeys has its writer marked closing, and a
 * close request is posted unless the writer is busy. Keys no longer in records are skipped, and
 * the set is then emptied so each key is flushed once per schedule.
 */
package com.synovan.sdk.ads.stat.log;

import com.b.a.a.cache.FileCache;
import com.synovan.sdk.base.android.ActionReceiver;
import com.sdk.lib.common.event.model.BusEvent;
import com.sdk.lib.storage.RollingFileWriter;

import java.util.Set;

final class FlushTask extends ActionReceiver {

    final EventTracker owner;

    FlushTask(EventTracker owner, String... action) {
        super(action);
        this.owner = owner;
    }

    @Override
    protected final void onAction() {
        // request to close
        for (String key : (Set<String>) owner.pendingKeys) {
            if (owner.records.containsKey(key)) {
                RollingFileWriter fileWriter = (FileCache) owner.records.get(key);
                fileWriter.closing = true;
                if (!fileWriter.busy) {
                    fileWriter.getBus().post(new BusEvent(fileWriter, 8, 0));
                }
            }
        }
        owner.pendingKeys.clear();
    }
}

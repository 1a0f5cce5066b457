/*
 * Runs on the main thread to hand one chunk of event text to the writer registered for a key. If
 * the writer is writing, the chunk joins its pending writes and a write request is posted.
 * Otherwise the chunk is buffered in the tracker, which replays it through appendData on a later
 * store event.
 */
package com.synovan.sdk.ads.stat.log;

import com.b.a.a.cache.FileCache;
import com.sdk.lib.common.event.model.BusEvent;
import com.sdk.lib.storage.RollingFileWriter;

import java.util.List;

final class AppendDataTask implements Runnable {

    final String key;
    final String data;
    final boolean immediate;
    final EventTracker owner;

    AppendDataTask(EventTracker owner, String key, String data, boolean immediate) {
        this.owner = owner;
        this.key = key;
        this.data = data;
        this.immediate = immediate;
    }

    @Override
    public final void run() {
        RollingFileWriter writer = (FileCache) owner.records.get(key);

        // write data
        if (writer.writing) {
            if (writer.writing) {
                writer.pendingWrites.add(data);
                if (!writer.closing) {
                    // closing is only ever raised here, never lowered, so one immediate event
                    // keeps it set.
                    writer.closing = immediate;
                }
                // A request is posted only while the writer is not busy.
                if (!writer.busy) {
                    writer.getBus().post(new BusEvent(writer, 4, 0));
                }
            }
        } else {
            ((List) owner.pendingData.get(key)).add(data);
            // An open request goes out only while the writer is neither ready nor writing.
            if (!writer.ready && !writer.writing) {
                // request to open writer
                writer.getBus().post(new BusEvent(writer, 1, 0));
            }

        }
    }
}

/*
 * IO-queue step that writes every queued string to the current file as UTF-8 and flushes it. It
 * then posts state 6 to the writer if the file must rotate, or state 7 if not.
 */
package com.sdk.lib.storage;

import com.sdk.lib.common.event.model.BusEvent;

import java.io.IOException;

final class FlushTask implements Runnable {

    final RollingFileWriter owner;


    FlushTask(RollingFileWriter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        while (!owner.pendingWrites.isEmpty()) {
            try {
                // A failed write drops that string, and draining goes on.
                owner.currentWriter.writeUtf8((String) owner.pendingWrites.poll());
            } catch (IOException e) {
            }
        }
        try {
            owner.currentWriter.flush();
        } catch (IOException e) {
        }
        // The size is the bytes on disk plus any still buffered.
        boolean rotate = owner.shouldRotate(owner.currentFile.length() + owner.currentWriter.buffer().size());
        // A full file is closed and archived here, where file access belongs, before state 6
        // drops it.
        if (rotate) {
            owner.flushAndClose();
        }
        owner.getBus().post(new BusEvent(owner, rotate ? 6 : 7, 0));
    }
}

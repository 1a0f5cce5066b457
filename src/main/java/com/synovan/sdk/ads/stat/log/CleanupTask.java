package com.synovan.sdk.ads.stat.log;

final class CleanupTask implements Runnable {

    final UploadCallback owner;

    CleanupTask(UploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Moves the sender to state 4, which posts the upload-done event and continues with the
        // queue.
        owner.owner.owner.state = 4;
        owner.owner.owner.drainQueue();
    }
}

/*
 * Main-thread continuation of the file scan. Found files move the sender to state 3 for upload,
 * while no files or a missing directory move it to state 4. Then drainQueue resumes.
 */
package com.synovan.sdk.ads.stat.log;

final class ScanDoneTask implements Runnable {

    final ScanLogFilesTask owner;

    ScanDoneTask(ScanLogFilesTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        boolean pending = !(null == owner.owner.logFiles || owner.owner.logFiles.isEmpty());
        owner.owner.state = pending ? 3 : 4;
        owner.owner.drainQueue();
    }
}

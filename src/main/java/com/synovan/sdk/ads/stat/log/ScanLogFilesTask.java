/*
 * Runs on the IO executor. It lists the files in the current request's archive directory that
 * match the writer's prefix, stores the list on the sender, and posts ScanDoneTask so the result
 * is handled on the main thread.
 */
package com.synovan.sdk.ads.stat.log;

import com.b.a.core.platform.MainThread;
import com.synovan.sdk.base.app.Diagnostics;
import com.sdk.lib.storage.FilePrefixFilter;
import com.sdk.lib.storage.RollingFileWriter;

import java.io.File;
import java.util.Arrays;

final class ScanLogFilesTask implements Runnable {

    final LogSender owner;

    ScanLogFilesTask(LogSender owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        RollingFileWriter writer = owner.currentTask.getWriter();
        Diagnostics.isDebug();
        File[] files = new File(writer.archiveDir).listFiles(new FilePrefixFilter(writer.filePrefix));
        // listFiles returns null when the directory is missing
        owner.logFiles = null == files ? null : Arrays.asList(files);
        // logFiles is set before this post, and ScanDoneTask reads it after the post.
        MainThread.post(new ScanDoneTask(this));
    }
}

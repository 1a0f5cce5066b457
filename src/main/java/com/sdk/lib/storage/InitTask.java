/*
 * IO-queue step that creates the log and archive directories and lists the log files with the
 * writer's prefix. pickFile chooses one to resume and gets null if the listing fails. The task
 * then posts state 3.
 */
package com.sdk.lib.storage;

import com.sdk.lib.common.event.model.BusEvent;
import com.sdk.lib.common.util.FileUtils;

import java.io.File;

final class InitTask implements Runnable {

    final RollingFileWriter owner;


    InitTask(RollingFileWriter owner) {
        this.owner = owner;
    }


    @Override
    public final void run() {
        FileUtils.ensureDirectory(owner.logDir);
        FileUtils.ensureDirectory(owner.archiveDir);
        File[] fileList = new File(owner.logDir).listFiles(new FilePrefixFilter(owner.filePrefix));
        owner.pendingFile = owner.pickFile(fileList);
        owner.getBus().post(new BusEvent(owner, 3, 0));
    }
}

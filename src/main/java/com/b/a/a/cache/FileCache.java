package com.b.a.a.cache;

import com.sdk.lib.common.context.AndroidContext;
import com.sdk.lib.storage.RollingFileWriter;

import java.io.File;

/**
 * A rolling event log under the app's files directory. The capacity, in KiB, is the size at
 * which a file is rotated, and EventRouter reads it to pick the upload policy.
 */
public abstract class FileCache extends RollingFileWriter {

    public final int capacity;

    protected FileCache(String filePrefix, int capacity) {
        // Live files go to files/stat and rotated ones to files/stat_archive; appContext must be
        // set before this.
        super(filePrefix, dir("stat"), dir("stat_archive"));
        this.capacity = capacity;
    }

    private static String dir(String name) {
        return new File(AndroidContext.appContext.getFilesDir(), name).getPath();
    }

    /**
     * Resumes the newest file left in the log directory, or none.
     */
    @Override
    public File pickFile(File[] files) {
        // A null or empty listing gives null. When two files share a lastModified, the one listed
        // first is kept.
        File picked = null;
        if (files != null) {
            for (File file : files) {
                if (picked == null || file.lastModified() > picked.lastModified()) {
                    picked = file;
                }
            }
        }
        return picked;
    }

    @Override
    public boolean shouldRotate(long size) {
        // Capacity is in KiB, so 2048 rotates at 2,097,152 bytes; the long multiply keeps it from
        // overflowing int.
        return size >= capacity * 1024L;
    }
}

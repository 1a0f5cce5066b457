/*
 * Queues strings in pendingWrites and appends them to log files, archiving each file once it is
 * full. A state machine in onEventMainThread runs on the main thread and hands every file step to
 * the shared IO queue as InitTask, FlushTask or CloseTask. Each task posts a BusEvent carrying the
 * next state back on this writer's bus. Subclasses choose which file to resume and when to rotate.
 */
package com.sdk.lib.storage;

import com.synovan.sdk.base.app.Diagnostics;
import com.sdk.lib.common.event.model.BusEvent;
import com.sdk.lib.common.executor.SerialExecutor;
import com.b.a.core.data.AdInfo;
import com.sdk.lib.common.util.FileCloser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.concurrent.ConcurrentLinkedQueue;

import okio.BufferedSink;
import okio.Okio;

public abstract class RollingFileWriter extends ConfigHolder {
    private static final String TAG = RollingFileWriter.class.getSimpleName();
    /**
     * Every writer shares this serial queue, so their file steps never overlap.
     */
    protected static final SerialExecutor executor = SerialExecutor.IO;
    private static final HashSet activeNames = new HashSet();
    public final String archiveDir;
    public final String filePrefix;
    final String logDir;
    /**
     * A concurrent queue, so strings can be added while FlushTask drains it on the IO queue.
     */
    public final ConcurrentLinkedQueue pendingWrites = new ConcurrentLinkedQueue();
    /**
     * busy spans a flush (states 4 to 7) or a close (states 8 to 10). State 7 reads closing to
     * start a close once the queue is empty.
     */
    public volatile boolean busy;
    public volatile boolean closing;
    public volatile boolean ready;
    public volatile boolean writing;
    /**
     * Set on the main thread and used by FlushTask and CloseTask on the IO queue.
     */
    File currentFile;
    BufferedSink currentWriter;
    File pendingFile;
    private final Runnable closeTask;
    private final int STATE_NONE = 0;
    private final int STATE_OPEN = 1;
    private final int STATE_PREPARE_WRITE = 2;
    private final int STATE_WRITE = 3;
    private final int STATE_CHECK_FLUSH = 4;
    private final int STATE_ROTATE = 5;
    private final int STATE_CLEAN = 6;
    private final int STATE_DONE = 7;
    private final int STATE_FINISH = 8;
    private final int STATE_CLOSE = 9;
    private final int STATE_CLEANUP = 10;
    private final Runnable initTask = new InitTask(this);
    private final Runnable writeTask = new FlushTask(this);
    private int state;

    /**
     * Registers on its own bus so the BusEvents its tasks post reach onEventMainThread.
     */
    public RollingFileWriter(String filePrefix, String logDir, String archiveDir) {
        this.closeTask = new CloseTask(this);
        this.filePrefix = filePrefix;
        this.logDir = logDir;
        this.archiveDir = archiveDir;
        getBus().register(this);
    }

    // Drops the current file and reports its archived location
    private void releaseCurrentFile() {
        // The reported path is where archiveFile moved the file. currentFile must be set here, and
        // clearing both fields makes state 4 open a new file.
        AdInfo response = new AdInfo().setResult(-1000, new File(archiveDir, currentFile.getName()));
        currentFile = null;
        currentWriter = null;
        post(new StoreEvent(this, -101, response));
    }

    private static BufferedSink openWriter(File file) {
        BufferedSink writer = null;
        if (file != null) {
            try {
                // Append mode keeps a resumed file's contents. A null file or a failed open gives
                // null.
                writer = Okio.buffer(Okio.sink(new FileOutputStream(file, true)));
            } catch (FileNotFoundException e) {
            }
        }
        return writer;
    }

    /**
     * Gets the prefixed files in logDir, or null if the listing failed. Returning null makes state
     * 4 create a new file.
     */
    public abstract File pickFile(File[] files);

    public final void archiveFile(File file) {
        Diagnostics.checkThread();
        // Keeps the file name; a failed rename leaves the file in logDir.
        if (!file.renameTo(new File(archiveDir, file.getName()))) {
            Object[] args = {file.getName(), archiveDir};
        }
    }

    // Returns true when the current file has to be rotated
    public abstract boolean shouldRotate(long size);

    /**
     * Called on the IO queue by FlushTask and CloseTask. Runtime exceptions from flush propagate
     * and others are ignored. The fields stay set for releaseCurrentFile to clear.
     */
    public final void flushAndClose() {
        Diagnostics.checkThread();
        if (currentWriter != null) {
            if (currentWriter != null) {
                try {
                    currentWriter.flush();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                }
            }
            FileCloser.closeQuietly(currentWriter);
        }
        if (currentFile != null) {
            archiveFile(currentFile);
        }
    }

    /**
     * Starts at event.state with next set to event.status. It loops until a step leaves the state
     * at 0 or submits a task with next = 1; that task's BusEvent resumes the loop later.
     */
    public void onEventMainThread(BusEvent event) {
        if (event.isTarget(this)) {
            state = event.state;
            int next = event.status;
            do {
                int state = this.state;
                // Each step must set this.state for the loop to continue.
                this.state = 0;
                switch (state) {
                    case 1:
                        ready = true;
                        writing = false;
                        currentWriter = null;
                        currentFile = null;
                        pendingFile = null;
                        this.state = 2;
                        next = 0;
                        break;
                    case 2:
                        executor.execute(initTask);
                        // Stops the loop until InitTask posts state 3.
                        next = 1;
                        break;
                    case 3:
                        ready = false;
                        writing = true;
                        currentFile = pendingFile;
                        // A null pendingFile leaves no writer, so state 4 creates one.
                        currentWriter = openWriter(pendingFile);
                        post(new StoreEvent(this, -100, null));
                        break;
                    case 4: {
                        busy = true;
                        if (currentWriter == null) {
                            // New files are named prefix-id-millis. With no writer or nothing
                            // queued, state 7 gets next = -1.
                            currentFile = new File(logDir, filePrefix + "-" + Diagnostics.getId() + "-" + System.currentTimeMillis());
                            currentWriter = openWriter(currentFile);
                        }
                        boolean canWrite = currentWriter != null && !pendingWrites.isEmpty();
                        this.state = canWrite ? 5 : 7;
                        next = canWrite ? 0 : -1;
                        break;
                    }
                    case 5:
                        // FlushTask answers with state 6 to rotate or state 7 when done, both with
                        // status 0.
                        executor.execute(writeTask);
                        next = 1;
                        break;
                    case 6:
                        releaseCurrentFile();
                        this.state = 7;
                        // next = 2 keeps state 7 from posting -102 after a rotation.
                        next = 2;
                        break;
                    case 7:
                        busy = false;
                        // For 0 or 2, it loops back to 4 if strings remain, else starts a close if
                        // one was requested, else posts -102, but only after a plain flush. A next
                        // of -1 discards the queued strings.
                        switch (next) {
                            case 0:
                            case 2:
                                if (!pendingWrites.isEmpty()) {
                                    this.state = 4;
                                    break;
                                }
                                if (closing) {
                                    this.state = 8;
                                    next = 0;
                                    break;
                                } else if (next == 0) {
                                    post(new StoreEvent(this, -102, null));
                                    break;
                                } else {
                                    break;
                                }
                            default:
                                pendingWrites.clear();
                                break;
                        }
                        break;
                    case 8: {
                        busy = true;
                        closing = true;
                        boolean hasFile = currentFile != null;
                        // With no file, CloseTask is skipped, and next = -1 releases nothing.
                        this.state = hasFile ? 9 : 10;
                        next = hasFile ? 0 : -1;
                        break;
                    }
                    case 9:
                        executor.execute(closeTask);
                        next = 1;
                        break;
                    case 10:
                        busy = false;
                        closing = false;
                        switch (next) {
                            case 0:
                                // After CloseTask, the archived file is reported and cleared.
                                releaseCurrentFile();
                                break;
                        }
                        // Strings queued during the close are flushed to a new file.
                        if (!pendingWrites.isEmpty()) {
                            this.state = 4;
                            break;
                        }
                        break;
                }
            } while (next != 1 && this.state != 0);
        }
    }

}

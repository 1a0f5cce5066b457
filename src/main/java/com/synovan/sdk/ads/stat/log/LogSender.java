/*
 * Uploads archived log files one request at a time through a state machine run by drainQueue. A
 * request polled from the queue leads to a file scan on the IO executor, then an upload of each
 * found file, then a done step. The done step posts a LogEvent and either takes the next request
 * or goes idle. Work done off the main thread resumes the machine through main-thread tasks that
 * set state before calling drainQueue.
 */
package com.synovan.sdk.ads.stat.log;

import com.b.a.a.event.LogRequest;
import com.synovan.sdk.base.app.Diagnostics;
import com.sdk.lib.common.executor.SerialExecutor;
import com.synovan.sdk.net.HttpClient;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

class LogSender {

    static final String TAG = LogSender.class.getSimpleName();
    final HttpClient httpClient;
    final ConcurrentLinkedQueue queue;
    final Map appKeys;
    final Map requestClasses;
    private final Runnable scanLogFiles = new ScanLogFilesTask(this);
    private final Runnable uploadLogs = new UploadLogsTask(this);
    private final EventBus bus;
    boolean running;
    List logFiles;
    LogRequest currentTask;
    AtomicInteger pendingUploads;
    int state;

    public LogSender(EventBus bus) {
        this.bus = bus;
        this.httpClient = new HttpClient();
        this.queue = new ConcurrentLinkedQueue();
        this.appKeys = new HashMap();
        this.requestClasses = new HashMap();
    }

    // states: 1 prepare, 2 scan files, 3 upload files, 4 send done, 5 idle
    final int drainQueue() {
        int result = 0;
        // The loop runs while steps chain on the same call. States 2 and 3 hand work to the IO
        // executor and return 1, which ends the loop until a callback calls again. Resetting state
        // to 0 stops the loop after any step that sets no next state.
        do {
            int current = state;
            state = 0;
            switch (current) {
                case 1:
                    running = true;
                    currentTask = (LogRequest) queue.poll();
                    state = 2;
                    result = 0;
                    break;

                case 2:
                    logFiles = null;
                    SerialExecutor.IO.execute(scanLogFiles);
                    result = 1;
                    break;

                case 3:
                    // The counter starts at the file count. Each UploadCallback decrements it, and
                    // the one that reaches zero posts CleanupTask.
                    pendingUploads = new AtomicInteger(logFiles.size());
                    SerialExecutor.IO.execute(uploadLogs);
                    result = 1;
                    break;

                case 4: {
                    int next;
                    // result is still 0 whenever this step is the first in a call, as it is from
                    // ScanDoneTask or CleanupTask, so the LogEvent is posted.
                    switch (result) {
                        case 0:
                            // Posts the LogEvent with the task's key, so the upload time is
                            // stored under that key.
                            bus.post(new LogEvent(currentTask.getKey()));
                            // For example, with two requests queued, the queue is not empty after
                            // the first, so state returns to 1 and the loop polls the second
                            // without returning.
                            next = queue.isEmpty() ? 5 : 1;
                            break;

                        default:
                            next = 5;
                            break;
                    }
                    // current task is done, need to clear
                    currentTask = null;
                    state = next;
                    break;
                }

                case 5:
                    Diagnostics.isDebug();
                    // Clearing running lets the router start the machine again for the next
                    // request.
                    running = false;
                    break;

                default:
                    break;
            }
        } while (result != 1 && state != 0);
        return result;
    }
}

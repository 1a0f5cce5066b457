package com.synovan.sdk.ads.stat.log;

import com.b.a.core.platform.MainThread;
import com.synovan.core.log.Logger2;
import com.synovan.sdk.net.HttpCallback;
import com.synovan.sdk.net.HttpException;
import com.sdk.core.http.HttpResponse;

import java.io.File;

final class UploadCallback implements HttpCallback {

    final UploadLogsTask owner;
    final File file;

    UploadCallback(UploadLogsTask owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    private void handleResponse(HttpResponse response) {
        // Both success and failure decrement the counter. The file is deleted only when the
        // request accepts the response. The counter goes down after the check, so the cleanup
        // cannot clear the current task while it is still in use here.
        if (null != response) {
            Logger2.log(LogSender.TAG, "Response[%d][%s]", new Object[]{response.code, response.message});
            if (owner.owner.currentTask.checkResponse(response)) {
                file.delete();
            }
        }
        int remain = owner.owner.pendingUploads.decrementAndGet();
        // The last callback hands control back to the main thread to finish this request.
        if (remain == 0) {
            MainThread.post(new CleanupTask(this));
        }
    }

    @Override
    public final void onFailure(HttpException exception) {
        handleResponse(null);
    }

    @Override
    public final void onResponse(HttpResponse response) {
        handleResponse(response);
    }
}

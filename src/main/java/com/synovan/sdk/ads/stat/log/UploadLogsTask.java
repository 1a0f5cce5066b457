/*
 * Runs on the IO executor to upload each scanned log file of the current request. Each file is
 * read whole, gzip-compressed into a buffer, and posted as an octet-stream body to the request's
 * URL, with one UploadCallback per file. Files that cannot be sent are passed to their callback as
 * failures at once, so the pending counter reaches zero either way.
 */
package com.synovan.sdk.ads.stat.log;

import com.synovan.core.log.Logger2;
import com.sdk.lib.common.util.StringUtils;
import com.sdk.lib.common.util.FileCloser;
import com.sdk.core.http.ContentType;
import com.synovan.sdk.net.HttpBody;
import com.sdk.core.http.HttpRequestBuilder;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okio.Buffer;
import okio.GzipSink;
import okio.Okio;
import okio.Source;

final class UploadLogsTask implements Runnable {

    final LogSender owner;

    UploadLogsTask(LogSender owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Unreadable files and a blank URL skip the file as a failed upload, so pendingUploads
        // still counts it down.
        for (File logFile : (List<File>) owner.logFiles) {
            UploadCallback callback = new UploadCallback(this, logFile);
            if (logFile.exists() && logFile.canRead()) {
                // The URL is read from currentTask for each file. It stays set during the loop,
                // because cleanup runs only after the last decrement and the counter started at
                // the full file count.
                String uploadUrl = owner.currentTask.getUrl();
                if (!StringUtils.isBlank(uploadUrl)) {
                    Logger2.log(LogSender.TAG, "Final logging url[%s]", new Object[]{uploadUrl});
                    Buffer zbuffer = null;
                    Source in = null;
                    try {
                        in = Okio.source(logFile);
                        Buffer inBuffer = new Buffer();
                        // The whole file is loaded into memory before compression.
                        inBuffer.writeAll(in);
                        in.close();
                        zbuffer = new Buffer();
                        GzipSink gzipSink = new GzipSink(zbuffer);
                        gzipSink.write(inBuffer, inBuffer.size());
                        // Closing the GzipSink writes the gzip trailer, so the buffer is complete
                        // only after this call.
                        gzipSink.close();
                    } catch (IOException ignored) {
                        // A read or compression error discards the buffer, and the file falls
                        // through to onFailure.
                        zbuffer = null;
                    } finally {
                        FileCloser.closeQuietly(in);
                    }
                    if (null != zbuffer) {
                        ContentType mediaType = ContentType.parse("application/octet-stream");
                        HttpBody body = new HttpBody(mediaType, zbuffer);
                        HttpRequestBuilder request = new HttpRequestBuilder().url(uploadUrl).method("POST", body);
                        owner.httpClient.newCall(request.build()).enqueue(callback);
                        // Skips the direct failure call, because the enqueued callback reports
                        // this file's outcome.
                        continue;
                    }
                }
            }
            callback.onFailure(null);
        }
    }
}

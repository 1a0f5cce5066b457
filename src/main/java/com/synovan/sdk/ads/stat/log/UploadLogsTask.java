package com.synovan.sdk.ads.stat.log;

import com.synovan.core.log.Logger2;
import com.synovan.sdk.base.io.DataBuffer;
import com.synovan.sdk.base.io.FileSource;
import com.synovan.sdk.base.io.GzipWriter;
import com.synovan.sdk.base.io.Streams;
import com.sdk.lib.common.util.StringUtils;
import com.synovan.sdk.net.ContentType;
import com.synovan.sdk.net.HttpBody;
import com.synovan.sdk.net.HttpRequest;
import com.synovan.sdk.net.HttpRequestBuilder;

import java.io.File;
import java.io.IOException;
import java.util.List;

final class UploadLogsTask implements Runnable {

    final LogSender owner;

    UploadLogsTask(LogSender owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Unreadable files and a blank URL skip the file without a callback. pendingUploads is
        // then never decremented for it, and the task can stay running.
        for (File logFile : (List<File>) owner.logFiles) {
            if (logFile.exists() && logFile.canRead()) {
                String uploadUrl = owner.currentTask.getUrl();
                if (!StringUtils.isBlank(uploadUrl)) {
                    Logger2.log(LogSender.TAG, "Final logging url[%s]", new Object[]{uploadUrl});
                    DataBuffer zbuffer = null;
                    try {
                        FileSource in = Streams.source(logFile);
                        DataBuffer inBuffer = new DataBuffer();
                        // The whole file is read into memory and gzipped in memory before posting.
                        inBuffer.writeAll(in);
                        in.close();
                        zbuffer = new DataBuffer();
                        GzipWriter gzipSink = new GzipWriter(zbuffer);
                        gzipSink.write(inBuffer, inBuffer.size);
                        gzipSink.close();
                    } catch (IOException ignored) {
                        // Any read or compress error skips this file in the same way as an
                        // unreadable one.
                        zbuffer = null;
                    }
                    if (null != zbuffer) {
                        ContentType mediaType = ContentType.parse("application/octet-stream");
                        HttpBody body = new HttpBody(mediaType, zbuffer);
                        HttpRequestBuilder request = HttpRequest.newBuilder().url(uploadUrl).method("POST", body);
                        owner.httpClient.newCall(request.build()).enqueue(new UploadCallback(this, logFile));
                    }
                }
            }
        }
    }
}

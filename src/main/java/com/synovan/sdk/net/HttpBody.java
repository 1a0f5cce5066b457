package com.synovan.sdk.net;

import com.sdk.core.http.ContentType;
import com.sdk.core.http.HttpRequestBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;

/**
 * A request body held in memory. Writing it leaves the buffer as it is.
 */
public final class HttpBody extends HttpRequestBody {

    private final ContentType contentType;
    private final Buffer content;

    public HttpBody(ContentType contentType, Buffer content) {
        this.contentType = contentType;
        // The buffer is held, not copied, so changes to it after construction show in later
        // writes.
        this.content = content;
    }

    @Override
    public ContentType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // snapshot() copies without consuming, so the body can be written more than once.
        sink.write(content.snapshot());
    }
}

package com.sdk.core.http.connection;

import com.sdk.core.base.io.MemoryBuffer;
import com.sdk.core.base.io.SourceReader;
import com.sdk.core.http.ContentType;
import com.sdk.core.http.HttpResponseBody;

/**
 * Shared body for responses without content. It has no content type, a length of 0, and a fresh
 * empty buffer on each call to source().
 */
final class EmptyBody extends HttpResponseBody {

    @Override
    public final ContentType contentType() {
        return null;
    }

    @Override
    public final long contentLength() {
        return 0;
    }

    @Override
    public final SourceReader source() {
        return new MemoryBuffer();
    }

}

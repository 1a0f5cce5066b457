/*
 * Zero-length response body used when a reply has no content: no content type, a length of 0, and
 * a new empty buffer as its source on every call.
 */
package com.sdk.core.http.connection;

import com.sdk.core.http.ContentType;
import com.sdk.core.http.HttpResponseBody;

import okio.Buffer;
import okio.BufferedSource;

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
    public final BufferedSource source() {
        return new Buffer();
    }

}

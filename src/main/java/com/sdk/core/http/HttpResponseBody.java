package com.sdk.core.http;

import okio.Buffer;
import okio.BufferedSource;

public abstract class HttpResponseBody {

    public abstract ContentType contentType();

    public abstract long contentLength();

    public abstract BufferedSource source();

    /**
     * A body read fully into memory. Each call to source() returns a fresh buffer of the content.
     */
    public static HttpResponseBody ofContent(final ContentType contentType, final byte[] content) {
        return new HttpResponseBody() {
            @Override
            public ContentType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // The length of the array, so it is always exact.
                return content.length;
            }

            @Override
            public BufferedSource source() {
                // A new Buffer on each call lets the body be read again and again; the array is
                // shared, not copied.
                return new Buffer().write(content);
            }
        };
    }

    /**
     * A body still on the open connection. It can be read once, before the connection is closed.
     */
    public static HttpResponseBody ofSource(final ContentType contentType, final long contentLength,
                                            final BufferedSource source) {
        return new HttpResponseBody() {
            @Override
            public ContentType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // Reported as it was given, with no check against the source.
                return contentLength;
            }

            @Override
            public BufferedSource source() {
                // The same source on every call, so bytes already read are gone.
                return source;
            }
        };
    }
}

/*
 * A request body: its content type and the bytes it writes to a sink.
 */
package com.sdk.core.http;

import java.io.IOException;

import okio.BufferedSink;

public abstract class HttpRequestBody {

    public abstract ContentType contentType();

    public abstract void writeTo(BufferedSink sink) throws IOException;
}

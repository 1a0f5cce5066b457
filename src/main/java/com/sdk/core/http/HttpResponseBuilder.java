package com.sdk.core.http;

import java.util.List;
import java.util.Map;

/**
 * Filled in field by field by HttpConnection. The code stays -1 until it is set.
 */
public final class HttpResponseBuilder {

    public HttpRequest request;
    public int code;
    public String message;
    public Map<String, List<String>> headers;
    public HttpResponseBody body;
    public HttpResponse priorResponse;

    /**
     * The byte argument is never read.
     */
    public HttpResponseBuilder(byte ignored) {
        // -1 marks a code that was never set, so it differs from any real status.
        this.code = -1;
    }
}

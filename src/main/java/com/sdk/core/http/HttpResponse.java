/*
 * A response copied field by field from an HttpResponseBuilder. Headers and body are the builder's
 * own objects, not copies, and priorResponse links to an earlier response when one is set.
 */
package com.sdk.core.http;

import java.util.List;
import java.util.Map;

public final class HttpResponse {

    public final HttpRequest request;
    public final int code;
    public final String message;
    public final Map<String, List<String>> headers;
    public final HttpResponseBody body;
    public final HttpResponse priorResponse;

    /**
     * The byte argument is never read.
     */
    public HttpResponse(HttpResponseBuilder builder, byte ignored) {
        this.request = builder.request;
        this.code = builder.code;
        this.message = builder.message;
        this.headers = builder.headers;
        this.body = builder.body;
        this.priorResponse = builder.priorResponse;
    }
}

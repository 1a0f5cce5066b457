/*
 * A request made by HttpRequestBuilder. Its headers are copied into a new case-insensitive map
 * with fresh value lists, so later changes to the builder do not reach it, and newBuilder() copies
 * them back the same way. The url and body are shared by reference.
 */
package com.sdk.core.http;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * An immutable request. Header names are matched case-insensitively.
 */
public final class HttpRequest {

    public final URL url;
    public final String method;
    public final Map<String, List<String>> headers;
    public final HttpRequestBody body;

    HttpRequest(HttpRequestBuilder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = copy(builder.headers);
        this.body = builder.body;
    }

    public static HttpRequestBuilder builder() {
        return new HttpRequestBuilder();
    }

    /**
     * Used in both directions between request and builder.
     */
    static Map<String, List<String>> copy(Map<String, List<String>> headers) {
        Map<String, List<String>> result = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            result.put(header.getKey(), new ArrayList<String>(header.getValue()));
        }
        return result;
    }

    /**
     * @return the first value of the header, or null when the request has none
     */
    public String header(String name) {
        // The lookup ignores case, so header("content-type") finds a header set as "Content-Type".
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public HttpRequestBuilder newBuilder() {
        return new HttpRequestBuilder(this);
    }
}

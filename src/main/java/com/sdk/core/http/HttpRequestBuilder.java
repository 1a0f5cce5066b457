/*
 * Collects the url, method, headers and body of a request and turns them into an HttpRequest. A
 * new builder starts as a GET with no headers, while one made from a request starts from copies of
 * that request's headers. Only the url is required.
 */
package com.sdk.core.http;

import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class HttpRequestBuilder {

    URL url;
    String method;
    Map<String, List<String>> headers;
    HttpRequestBody body;

    public HttpRequestBuilder() {
        this.method = "GET";
        this.headers = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
    }

    HttpRequestBuilder(HttpRequest request) {
        this.url = request.url;
        this.method = request.method;
        this.headers = HttpRequest.copy(request.headers);
        this.body = request.body;
    }

    /**
     * @throws IllegalArgumentException when the url cannot be parsed
     */
    public HttpRequestBuilder url(String url) {
        try {
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("unexpected url: " + url, e);
        }
        return this;
    }

    /**
     * Method and body are kept as given; nothing checks that they fit each other.
     */
    public HttpRequestBuilder method(String method, HttpRequestBody body) {
        this.method = method;
        this.body = body;
        return this;
    }

    /**
     * Sets the header, replacing any values it had.
     *
     * @throws ProtocolException when the name is empty or the name or value holds a control
     *                           character, which would break the request line
     */
    public HttpRequestBuilder header(String name, String value) throws ProtocolException {
        if (name.length() == 0) {
            throw new ProtocolException("header name is empty");
        }
        // Name and value are checked together as one string, since the same rule holds for both.
        String text = name + value;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A tab (0x09) is allowed. A CR (0x0d) or LF (0x0a), as in the value "a\r\nX: b",
            // throws, and so does DEL (0x7f).
            if ((c < 0x20 && c != '\t') || c == 0x7f) {
                throw new ProtocolException("unexpected char " + (int) c + " in header " + name);
            }
        }
        // A fresh one-item list replaces any old values, so setting "Accept" twice keeps only the
        // second value.
        List<String> values = new ArrayList<String>();
        values.add(value);
        headers.put(name, values);
        return this;
    }

    public HttpRequest build() {
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        return new HttpRequest(this);
    }
}

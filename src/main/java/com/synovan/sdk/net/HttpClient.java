/*
 * All clients share one static cached thread pool, and each client keeps its own HttpConfig.
 */
package com.synovan.sdk.net;

import com.sdk.core.http.HttpConfig;
import com.sdk.core.http.HttpRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests through HttpConnection on a shared pool of worker threads.
 */
public final class HttpClient {

    static final ExecutorService executor = Executors.newCachedThreadPool();
    final HttpConfig config = new HttpConfig(15000, 20000);

    public HttpCall newCall(HttpRequest request) {
        return new HttpCall(this, request);
    }

    /**
     * Nothing is sent here; the request goes out only when enqueue() is called on the returned
     * call.
     */
    public HttpCall execute(HttpRequest request) {
        return newCall(request);
    }
}

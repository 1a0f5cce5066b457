package com.synovan.sdk.net;

import com.sdk.core.http.HttpRequest;
import com.sdk.core.http.connection.HttpConnection;

/**
 * One request of an HttpClient. enqueue() sends it on a worker thread and hands the result to the
 * callback there; the connection is closed once the callback returns.
 */
public final class HttpCall implements Runnable {

    final HttpClient client;
    final HttpRequest request;
    private HttpCallback callback;

    HttpCall(HttpClient client, HttpRequest request) {
        this.client = client;
        this.request = request;
    }

    public void enqueue(HttpCallback callback) {
        this.callback = callback;
        // One static pool serves the calls of every client.
        HttpClient.executor.execute(this);
    }

    @Override
    public final void run() {
        HttpConnection connection = new HttpConnection(client.config, request, null);
        try {
            // 0 means success; anything else is an HttpConnection error code.
            int code = connection.sendRequest();
            if (code == 0) {
                code = connection.readResponse();
            }
            if (code == 0) {
                // The body must be read inside this callback, because the finally below
                // disconnects right after it returns.
                callback.onResponse(connection.response);
            } else {
                callback.onFailure(new HttpException(code));
            }
        } finally {
            // Null when no connection was opened.
            if (connection.connection != null) {
                connection.connection.disconnect();
            }
        }
    }
}

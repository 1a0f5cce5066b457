package com.synovan.sdk.net;

import com.sdk.core.http.HttpResponse;

/**
 * Result of an enqueued call. Both methods are called on the client's worker thread.
 */
public interface HttpCallback {

    void onFailure(HttpException exception);

    /**
     * Receives every status code, 4xx and 5xx included; only a failed exchange goes to onFailure.
     */
    void onResponse(HttpResponse response);
}

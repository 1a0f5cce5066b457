package com.sdk.core.http;

/**
 * Timeouts of a connection, in milliseconds ("0" means no timeout).
 */
public final class HttpConfig {

    public final int connectTimeout;
    public final int readTimeout;

    /**
     * The values are stored as given, and negative values are not rejected here.
     */
    public HttpConfig(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }
}

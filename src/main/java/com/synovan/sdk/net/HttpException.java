package com.synovan.sdk.net;

import java.io.IOException;

/**
 * A call that got no response. The code is the error code of HttpConnection.
 */
public final class HttpException extends IOException {

    public final int code;

    public HttpException(int code) {
        super("http connection failed: " + code);
        // HttpCall builds this only for a non-zero code, 0 meaning success.
        this.code = code;
    }
}

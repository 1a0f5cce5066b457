package com.sdk.core.http;

/**
 * Carries an int error code of HttpConnection together with its cause.
 */
public final class ConnectionException extends Exception {

    public final int code;

    public ConnectionException(int code, Throwable cause) {
        // The message is "connection error " followed by the code, for example "connection error
        // 3".
        super("connection error " + code, cause);
        this.code = code;
    }
}

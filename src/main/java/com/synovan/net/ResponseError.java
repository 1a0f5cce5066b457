package com.synovan.net;

/**
 * Why a ResponseHandler got no result: no response, an HTTP error status, or a body that is not
 * the expected JSON.
 */
public final class ResponseError extends Exception {

    /**
     * cause is null for an HTTP error status, which has no exception behind it.
     */
    public ResponseError(String message, Throwable cause) {
        super(message, cause);
    }
}

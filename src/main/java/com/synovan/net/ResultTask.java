/*
 * Carries one outcome to the main thread. A non-null error wins, so onSuccess runs only when error
 * is null, and then even with a null result.
 */
package com.synovan.net;

/**
 * Hands a ResponseHandler's result to it on the main thread.
 */
final class ResultTask implements Runnable {

    final ResponseHandler handler;
    final Object result;
    final ResponseError error;

    ResultTask(ResponseHandler handler, Object result, ResponseError error) {
        this.handler = handler;
        this.result = result;
        this.error = error;
    }

    @Override
    public final void run() {
        if (error != null) {
            handler.onError(error);
        } else {
            handler.onSuccess(result);
        }
    }
}

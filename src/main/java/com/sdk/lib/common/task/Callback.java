/*
 * Single-method callback taking one untyped argument whose meaning the caller defines.
 */
package com.sdk.lib.common.task;

public interface Callback {
    void accept(Object arg);
}

/*
 * Throws IllegalStateException with the message when the state is false.
 */
package com.b.a.core.diagnostics;

public final class Checks {

    public static void checkState(boolean state, String message) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}

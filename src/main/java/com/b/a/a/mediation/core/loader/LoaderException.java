package com.b.a.a.mediation.core.loader;

/**
 * Thrown when a mediation load cannot start for the given request.
 */
public class LoaderException extends Exception {

    /**
     * Because it is a checked exception, every caller must handle a load that never starts.
     */
    public LoaderException(String message) {
        super(message);
    }
}

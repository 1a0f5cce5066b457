package com.sdk.lib.common.event.model;

public class BaseBusEvent {
    public final Object source;

    public BaseBusEvent(Object source) {
        this.source = source;
    }

    /**
     * True when the event was posted for this very object.
     */
    public final boolean isTarget(Object target) {
        // Compares identity, not equals, so an equal but different object does not match.
        return source == target;
    }
}

package com.sdk.lib.common.event.model;

/**
 * Drives a state machine of its source: state is the step to run, status its input.
 */
public class BusEvent extends BaseBusEvent {
    public final int state;
    public final int status;

    /**
     * State and status are fixed when the event is built.
     */
    public BusEvent(Object source, int state, int status) {
        super(source);
        this.state = state;
        this.status = status;
    }
}

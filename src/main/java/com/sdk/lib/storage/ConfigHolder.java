package com.sdk.lib.storage;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusBuilder;

public abstract class ConfigHolder {
    protected EventBus bus;

    protected final void post(StoreEvent event) {
        if (bus != null) {
            bus.post(event);
        }
    }

    /**
     * Lazily builds a bus with logging and fallback turned off. Until this runs, post() sends
     * nothing.
     */
    public final EventBus getBus() {
        if (bus == null) {
            EventBusBuilder builder = EventBus.builder();
            builder.logNoSubscriberMessages(false);
            builder.sendNoSubscriberEvent(false);
            bus = builder.build();
        }
        return bus;
    }
}

package com.sdk.lib.common.event;

import de.greenrobot.event.EventBus;

public final class LoaderConfigBuilder {
    /**
     * Logs events that no subscriber takes.
     */
    public boolean loggingEnabled = true;
    /**
     * Posts a NoSubscriberEvent for events that no subscriber takes.
     */
    public boolean fallbackEnabled = true;
    /**
     * Posts a SubscriberExceptionEvent when a subscriber throws.
     */
    public boolean monitorExceptions = true;
    /**
     * Logs the exceptions that subscribers throw.
     */
    public boolean logSubscriberExceptions = true;

    LoaderConfigBuilder() {
    }

    public LoaderConfig build() {
        return new LoaderConfig(EventBus.builder()
                .logNoSubscriberMessages(loggingEnabled)
                .sendNoSubscriberEvent(fallbackEnabled)
                .sendSubscriberExceptionEvent(monitorExceptions)
                .logSubscriberExceptions(logSubscriberExceptions)
                .build());
    }
}

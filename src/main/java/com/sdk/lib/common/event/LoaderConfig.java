package com.sdk.lib.common.event;

import de.greenrobot.event.EventBus;

/**
 * Event bus. A subscriber's public onEvent(T) runs on the posting thread, its public
 * onEventMainThread(T) on the main thread; both get the events of type T and of its subtypes.
 */
public final class LoaderConfig {
    private static volatile LoaderConfig instance;
    private final EventBus bus;

    LoaderConfig(EventBus bus) {
        this.bus = bus;
    }

    public static LoaderConfigBuilder builder() {
        return new LoaderConfigBuilder();
    }

    /**
     * The shared bus, with every option on.
     */
    public static LoaderConfig getInstance() {
        if (instance == null) {
            synchronized (LoaderConfig.class) {
                if (instance == null) {
                    instance = new LoaderConfig(EventBus.getDefault());
                }
            }
        }
        return instance;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}

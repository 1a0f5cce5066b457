/*
 * Base for configuration loaders, giving each one a lazily built event bus and an HTTP client for
 * its subclasses.
 */
package com.synovan.ads.provider.config;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusBuilder;
import com.synovan.sdk.net.HttpClient;

public abstract class ConfigHolder {
    // 主线程事件总线
    private EventBus bus;
    // 网络请求队列
    protected final HttpClient requests = new HttpClient();

    protected ConfigHolder() {
    }

    /**
     * Builds the bus on first use with subscriber exception logging switched off, and returns the
     * same instance afterwards.
     */
    public final EventBus getBus() {
        if (bus == null) {
            EventBusBuilder builder = EventBus.builder();
            builder.logSubscriberExceptions(false);
            bus = builder.build();
        }
        return bus;
    }
}

package com.sdk.lib.storage;

import com.sdk.lib.common.event.LoaderConfig;
import com.sdk.lib.common.event.LoaderConfigBuilder;

public abstract class ConfigHolder {
    protected LoaderConfig config;

    protected final void post(StoreEvent event) {
        if (config != null) {
            config.post(event);
        }
    }

    /**
     * Lazily builds a config with logging and fallback turned off. Until this runs, post() sends
     * nothing.
     */
    public final LoaderConfig getConfig() {
        if (config == null) {
            LoaderConfigBuilder builder = LoaderConfig.builder();
            builder.loggingEnabled = false;
            builder.fallbackEnabled = false;
            config = builder.build();
        }
        return config;
    }
}

package com.synovan.ads.provider.config;

import com.sdk.lib.common.event.LoaderConfig;
import com.sdk.lib.common.event.LoaderConfigBuilder;
import com.synovan.sdk.net.HttpClient;

public abstract class ConfigHolder {
    // 主线程事件总线
    private LoaderConfig eventBus;
    // 网络请求队列
    protected final HttpClient requests = new HttpClient();

    protected ConfigHolder() {
    }

    public final LoaderConfig getEventBus() {
        if (eventBus == null) {
            LoaderConfigBuilder builder = LoaderConfig.builder();
            builder.logSubscriberExceptions = false;
            eventBus = builder.build();
        }
        return eventBus;
    }
}

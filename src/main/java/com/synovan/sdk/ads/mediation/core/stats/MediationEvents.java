/*
 * Both log methods build an Event from the event name, pub and src, and the result variant adds a
 * code. post() then stamps the event with the current time in milliseconds and routes it under one
 * fixed key through the cached EventRouter.
 */
package com.synovan.sdk.ads.mediation.core.stats;

import com.b.a.a.event.Event;
import com.sdk.lib.common.instance.InstanceCache;
import com.synovan.sdk.ads.stat.log.EventRouter;

/**
 * Records what the mediation does with each request under the business mediation key.
 */
public final class MediationEvents {

    private static final String EVENT_KEY = "EVCoreBusinessMediation";

    public static void logUserEvent(String event, String pub, String src) {
        post(new Event().put("ev", event).put("pub", pub).put("src", src));
    }

    public static void logResultEvent(String event, String pub, String src, int code) {
        post(new Event().put("ev", event).put("pub", pub).put("src", src).put("code", code));
    }

    private static void post(Event event) {
        event.put("ts", System.currentTimeMillis());
        InstanceCache.getInstance(EventRouter.class).postEvent(EVENT_KEY, event);
    }
}

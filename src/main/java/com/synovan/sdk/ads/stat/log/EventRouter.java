/*
 * Hub of event logging. It owns a private EventBus shared by an EventTracker, which writes event
 * lines into per-key file caches, and a LogSender, which uploads archived files. A key must be
 * registered with a cache, an app key and a request class before postEvent stores anything for it.
 * When the tracker reports a key, the router uses the cache capacity to decide whether an upload
 * is due and queues a request. When a send cycle ends, it stores the time per key in SmdCache
 * preferences.
 */
package com.synovan.sdk.ads.stat.log;

import com.b.a.a.event.Event;
import com.b.a.a.event.LogRequest;
import com.b.a.a.cache.FileCache;
import com.b.a.a.cache.SmdCache;
import com.sdk.lib.common.context.AndroidContext;
import com.synovan.sdk.base.app.Diagnostics;
import com.sdk.lib.common.instance.InstanceCache;
import com.sdk.lib.common.util.StringUtils;
import com.sdk.core.http.network.NetworkUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusBuilder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class EventRouter {

    private final EventBus bus;
    private final EventTracker tracker;
    private final LogSender sender;

    private EventRouter() {
        // 初始化日志store和sender所共用的总线
        EventBusBuilder builder = EventBus.builder();
        // 不做异常监控
        builder.sendSubscriberExceptionEvent(false);
        bus = builder.build();
        // 执行注册
        bus.register(this);

        tracker = new EventTracker(bus);
        sender = new LogSender(bus);
    }

    public final void postEvent(String eventKey, Event event) {
        // Each event becomes one line ending with the platform line separator. The event's immediate
        // flag is passed on as the immediate-close flag.
        String appendData = event.toString() + StringUtils.LINE_SEPARATOR;
        tracker.appendData(eventKey, appendData, event.immediate);

    }

    public final void registerEvent(String eventKey, FileCache tracked, String appKey, Class requestClass) {
        // A key is bound to its cache only once. A repeated registration keeps the first cache but
        // overwrites the app key and request class below.
        if (!StringUtils.isBlank(eventKey) && !tracker.records.containsKey(eventKey)) {
            // record mapping of key to tracked store, prepare data
            tracker.records.put(eventKey, tracked);
            tracker.pendingData.put(eventKey, new ArrayList());
            // register to tracked store bus
            tracked.getBus().register(tracker);
        }

        if (!StringUtils.isBlank(eventKey)) {
            // record upload info
            sender.appKeys.put(eventKey, appKey);
            sender.requestClasses.put(eventKey, requestClass);
        }
    }

    /**
     * Receives tracker reports for stored keys. Only type 101 is handled.
     */
    public void onEvent(TrackedEvent event) {
        switch (event.type) {
            case 101:
                // check whether it's time to upload
                SmdCache meta = InstanceCache.getInstance(SmdCache.class);
                String cacheKey = event.key;
                long lastReportTime = meta.getPrefs().getLong(cacheKey, 0);
                boolean whetherUpload = false;
                // Capacity picks the schedule. 1024 uploads every time, 2048 once 24 hours have
                // passed since the last report, and 4096 once an hour has passed. Any other
                // capacity never uploads. The stored time defaults to 0, so the first check after
                // install passes. For example, under 4096 with the last report at 0 and now at
                // 3,600,001 ms, the check is true. Math.abs also passes if the clock went back by
                // more than the interval.
                switch (event.cache.capacity) {
                    case 1024: {
                        // 实时发送
                        whetherUpload = true;
                        break;
                    }
                    case 2048: {
                        // 24小时发送一次
                        whetherUpload = Math.abs(System.currentTimeMillis() - lastReportTime) > (24 * 60 * 60 * 1000);
                        break;
                    }
                    case 4096:
                        // 1小时发送一次
                        whetherUpload = Math.abs(System.currentTimeMillis() - lastReportTime) > (60 * 60 * 1000);
                        break;
                }
                if (whetherUpload) {
                    // request to send log
                    String key = event.key;
                    FileCache cache = event.cache;
                    Diagnostics.isDebug();
                    // When offline, nothing is queued. The next TrackedEvent for the key checks
                    // again.
                    if (!NetworkUtil.isConnected(AndroidContext.appContext)) {
                        break;
                    }
                    if (sender.requestClasses.containsKey(key) && sender.appKeys.containsKey(key)) {
                        LogRequest request = null;
                        try {
                            // Request classes need a declared (String key, String appKey,
                            // FileCache) constructor. If it is missing or throws, nothing is
                            // queued.
                            Constructor constructor = ((Class) sender.requestClasses.get(key))
                                    .getDeclaredConstructor(String.class, String.class, FileCache.class);
                            constructor.setAccessible(true);
                            request = (LogRequest) constructor.newInstance(key, sender.appKeys.get(key), cache);
                        } catch (Throwable ignored) {
                        }
                        if (request != null) {
                            sender.queue.offer(request);
                            // The machine is started only when the sender is idle. A running
                            // sender takes this request later, because its done step returns to
                            // state 1 while the queue is not empty.
                            if (!sender.running) {
                                sender.state = 1;
                                sender.drainQueue();
                            }
                        }
                    }
                }
                break;
        }
    }

    public void onEvent(LogEvent ev) {
        switch (ev.type) {
            case 201:
                String key = ev.key;
                long uploadTime = System.currentTimeMillis();
                // Stores the current time under the key. The 101 branch reads it back as
                // lastReportTime.
                InstanceCache.getInstance(SmdCache.class).getPrefs().edit().putLong(key, uploadTime).commit();
                break;
        }
    }
}

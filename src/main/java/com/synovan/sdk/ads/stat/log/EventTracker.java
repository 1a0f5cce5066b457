/*
 * Buffers event text per key and drives each key's file cache through that cache's bus. appendData
 * hands data to the main thread. Store events from a cache are matched back to their key.
 * Depending on the code, they schedule a flush one minute later, replay data buffered while the
 * writer was closed, or only report the key. Reported keys go to the router's bus as TrackedEvent,
 * which starts the upload check.
 */
package com.synovan.sdk.ads.stat.log;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.b.a.a.cache.FileCache;
import com.synovan.sdk.base.android.ActionReceiver;
import com.synovan.sdk.base.android.AlarmScheduler;
import com.sdk.lib.common.context.AndroidContext;
import com.b.a.core.platform.MainThread;
import com.sdk.lib.common.util.StringUtils;
import com.sdk.lib.storage.StoreEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventTracker {

    static final String TAG = EventTracker.class.getSimpleName();
    /**
     * Broadcast action of the flush alarm, which FlushTask listens for.
     */
    private static final String WRITE_TICK_ACTION = EventTracker.class.getName() + ".WriteTick";
    final Map records;
    final Map pendingData;
    final Set pendingKeys;
    private final ActionReceiver flushReceiver;
    private final EventBus bus;

    public EventTracker(EventBus bus) {
        this.flushReceiver = new FlushTask(this, WRITE_TICK_ACTION);
        this.bus = bus;
        this.records = new HashMap();
        this.pendingData = new HashMap();
        this.pendingKeys = new HashSet();
    }

    public final void appendData(String key, String data, boolean immediate) {
        // Appends for unregistered keys are dropped.
        if (records.containsKey(key)) {
            MainThread.post(new AppendDataTask(this, key, data, immediate));
        }
    }

    public void onEventMainThread(StoreEvent event) {
        FileCache cache = null;
        if (event.source instanceof FileCache) {
            cache = (FileCache) event.source;
        }
        if (null != cache) {
            String key = null;
            // Finds the key by cache identity. A cache missing from records leaves key null, and
            // the event is ignored.
            for (Map.Entry entry : (Set<Map.Entry>) records.entrySet()) {
                if (entry.getValue() == cache) {
                    key = (String) entry.getKey();
                    break;
                }
            }
            if (!StringUtils.isBlank(key)) {
                switch (event.code) {
                    case -102: {
                        // schedule a delayed flush of this key
                        pendingKeys.add(key);
                        Intent intent = new Intent();
                        intent.setAction(WRITE_TICK_ACTION);
                        Context context = AndroidContext.appContext;
                        // Every key uses the same request code and action, so one broadcast makes
                        // FlushTask flush every key in pendingKeys.
                        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        context.registerReceiver(flushReceiver, flushReceiver.filter);
                        AlarmScheduler.schedule(60000L, broadcast);
                        // Returns before the TrackedEvent post, so no upload check runs for this
                        // code.
                        return;
                    }
                    case -101:
                        break;
                    case -100:
                        // The buffered lines are joined and re-sent through appendData, and the
                        // buffer list is cleared.
                        if (pendingData.containsKey(key) && !((List) pendingData.get(key)).isEmpty()) {
                            List appendDataList = (List) pendingData.get(key);
                            StringBuilder appendDataBuilder = new StringBuilder();
                            for (String appendData : (List<String>) appendDataList) {
                                appendDataBuilder.append(appendData);
                            }
                            // The joined string is already built, so the list can be cleared right
                            // after. The replay goes back through appendData with immediate false.
                            appendData(key, appendDataBuilder.toString(), false);
                            appendDataList.clear();
                        }
                        break;
                    default:
                        return;
                }
                // Codes -101 and -100 end here: the key leaves the flush set and the router checks
                // whether an upload is due.
                pendingKeys.remove(key);
                bus.post(new TrackedEvent(key, cache));
            }
        }
    }
}

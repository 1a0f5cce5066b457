/*
 * Fetches the ad SDK configuration and reports the result to callbacks queued by callers, reusing
 * stored settings for an hour. addCallback queues a callback and, if the queue was empty, posts a
 * state-1 event to this object's own bus. onEventMainThread then runs a small state loop. State 1
 * checks the stored timestamp and connectivity, and state 2 sends the signed request, whose reply
 * ConfigCallback turns into a state-3 event. State 3 drains the queue with a result code. The
 * constructor registers this object on its bus, so those events reach it.
 */
package com.synovan.ads.provider.config;

import android.net.Uri;
import android.os.Build;

import com.synovan.ads.provider.config.prefs.AdSettings;
import com.sdk.lib.common.instance.InstanceCache;
import com.sdk.lib.common.task.Callback;
import com.sdk.lib.common.context.AndroidContext;
import com.sdk.lib.common.event.model.BusEvent;
import com.synovan.core.log.Logger2;
import com.sdk.lib.common.util.DeviceIds;
import com.sdk.lib.common.util.Digests;
import com.sdk.core.http.HttpRequest;
import com.sdk.core.http.HttpRequestBuilder;
import com.synovan.net.ResponseHandler;
import com.sdk.core.http.network.NetworkUtil;

import java.util.Deque;
import java.util.concurrent.ConcurrentLinkedDeque;

import org.json.JSONObject;

public class ConfigLoader extends ConfigHolder{
    private static final Uri configUrl = Uri.parse("https://admaster.adnetwork.example/index.php");
    private final ResponseHandler callback = new ConfigCallback(this, JSONObject.class);
    /**
     * Callbacks waiting on the current round; whether the queue is empty also decides if a new
     * round must be started.
     */
    private final Deque<Callback> pending = new ConcurrentLinkedDeque<>();

    /**
     * Next step of the loop in onEventMainThread; 0 means nothing left to do.
     */
    private int state;

    protected ConfigLoader() {
        super();
        getBus().register(this);
    }

    /**
     * Maps the internal status to the code callbacks receive: 0 (fresh from the server) gives 0, 2
     * (stored config still valid) gives 1, and anything else, such as -1, gives 2. It polls from
     * the tail, so the most recently added callback runs first.
     */
    private int flushPending(int output) {
        int toCallback;
        switch (output) {
            case 0:
                toCallback = 0;
                break;

            case 2:
                toCallback = 1;
                break;

            default:
                toCallback = 2;
        }
        while (!pending.isEmpty()) {
            pending.pollLast().accept(toCallback);
        }
        return output;
    }

    public final void addCallback(Callback method) {
        boolean doTrigger = pending.isEmpty();
        // 无论如何，先入列，防止重复触发
        pending.add(method);
        // 只有从空到不空的时候，才触发状态轮询
        if (doTrigger) {
            // The state-1 event with status 0 starts the check in onEventMainThread instead of
            // running it inline here.
            getBus().post(new BusEvent(this, 1, 0));
        }
    }

    /**
     * The bus also carries ConfigCallback's events for this loader, so events aimed at other
     * targets are dropped.
     */
    public void onEventMainThread(BusEvent event) {
        if (event == null || !event.isTarget(this)) {
            return;
        }
        state = event.state;
        int pass = event.status;
        // states: 1 = check cache and network, 2 = request config, 3 = notify pending callbacks
        for (;;) {
            int todo = state;
            state = 0; // ensure finite
            switch (todo) {
                case 1:
                    AdSettings settings = InstanceCache.getInstance(AdSettings.class);
                    // 0 means no config has been stored yet, which forces the network path.
                    long updated = settings.getPrefs().getLong("last_update_timestamp", 0);
                    long now = System.currentTimeMillis();
                    // cached config is reused for one hour
                    if (updated > 0 && now < updated + 3600000) {
                        // Example: stored at 1,000,000 ms and now 2,000,000 ms, and 2,000,000 is
                        // below 4,600,000, so callbacks are flushed with status 2 and receive 1.
                        todo = 3;
                        pass = 2;
                    } else if (!NetworkUtil.isConnected(AndroidContext.appContext)) {
                        todo = 3;
                        // With no network, callbacks get code 2 at once instead of waiting for a
                        // request that cannot be sent.
                        pass = -1;
                    } else {
                        pass = 0;
                        todo = 2;
                    }
                    // Nonzero, so the loop runs again and carries out the chosen step.
                    state = todo;
                    break;

                case 2:
                    HttpRequestBuilder builder = HttpRequest.builder();
                    Uri.Builder config = configUrl.buildUpon();
                    String ver = Integer.toString(Build.VERSION.SDK_INT);
                    String did = DeviceIds.getDeviceId();
                    Long timestamp = System.currentTimeMillis();
                    // The hashed text joins the pub and sdk_ver values sent below with the secret
                    // string and the timestamp. substring(26) keeps the characters from index 26
                    // on, so the hash must be at least 26 characters long.
                    String vcode = Digests.hash("dummy120" + "YOUR_APP_SECRET" + timestamp.toString()).substring(26);
                    config.appendQueryParameter("pub", "dummy");
                    config.appendQueryParameter("sdk_ver", "120");
                    config.appendQueryParameter("android_ver", ver);
                    config.appendQueryParameter("device_id", did);
                    // The same timestamp value goes into the hash and the query, keeping the two
                    // paired.
                    config.appendQueryParameter("timestamp", timestamp.toString());
                    config.appendQueryParameter("vcode", vcode);
                    HttpRequest request = builder.url(config.build().toString()).build();
                    Logger2.log("UnionAdConfig", "Request[%s]", request.url.toString());
                    // Returns instead of looping: the round resumes when ConfigCallback posts its
                    // state-3 event.
                    this.requests.execute(request).enqueue(this.callback);
                    return;

                case 3:
                    // Falls through to default; state is already 0 here, so the check below ends
                    // the loop.
                    pass = this.flushPending(pass);
                default:
                    break;
            }
            if (pass == 1 || state == 0) {
                break;
            }
        }
    }
}

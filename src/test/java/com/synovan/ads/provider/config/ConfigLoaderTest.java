/*
 * Checks that ConfigLoader reuses a config whose last_update_timestamp is under an hour old,
 * fetches a new one from the AdServer once it is older, and reports a failure when the server
 * refuses it. Each addCallback gets one result code, collected in order in results.
 */
package com.synovan.ads.provider.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.b.a.core.engine.Engine;
import com.synovan.ads.provider.config.prefs.AdSettings;
import com.sdk.lib.common.instance.InstanceCache;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {

    /** Lets the next test's Application start the SDK again, as a new process would. */
    @After
    public void forgetEngine() {
        Engine.instance = null;
    }

    @Test
    public void configIsReusedWithinAnHourFetchedAgainAfterAndARefusedOneFails() throws Exception {
        AdServer server = new AdServer(0);
        server.start();
        server.useAsProxy();
        ConfigLoader loader = new ConfigLoader();
        SharedPreferences prefs = InstanceCache.getInstance(AdSettings.class).getPrefs();
        List<Object> results = new CopyOnWriteArrayList<>();

        // 59 minutes old, so one idle is enough to deliver result 1 without any request.
        prefs.edit().putLong("last_update_timestamp", System.currentTimeMillis() - 59 * 60000L).commit();
        loader.addCallback(results::add);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(1), results);

        // 61 minutes old, so a real fetch is needed and the test polls for up to about 5 seconds.
        prefs.edit().putLong("last_update_timestamp", System.currentTimeMillis() - 61 * 60000L).commit();
        loader.addCallback(results::add);
        for (int i = 0; i < 250 && results.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertEquals(Arrays.asList(1, 0), results);
        // Only one request in all, so the 59-minute case never reached the server.
        assertEquals(1, server.requests.size());
        assertTrue(server.requests.get(0).startsWith("GET https://admaster.adnetwork.example/index.php?pub=dummy&sdk_ver=120"));
        // The successful fetch reset the timestamp to within the last minute and saved the slot
        // URL from the reply.
        assertTrue(prefs.getLong("last_update_timestamp", 0) > System.currentTimeMillis() - 60000L);
        assertEquals("http://slot.adnetwork.example/index.php", prefs.getString("slot_url", null));

        // A config that the server refuses is reported as a failure.
        server.configMessage = "unknown publisher";
        // A timestamp of 1 ms is far older than an hour, which forces another fetch; this one now
        // gives result 2.
        prefs.edit().putLong("last_update_timestamp", 1L).commit();
        loader.addCallback(results::add);
        for (int i = 0; i < 250 && results.size() < 3; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        server.stop();
        assertEquals(Arrays.asList(1, 0, 2), results);
    }
}

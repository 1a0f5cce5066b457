/*
 * Checks what the application's startup of the SDK left in place: the stored app context, a
 * started and ready Engine with no modules, the AdLauncher log order, the User-Agent, events
 * routed to the stat files, and a refused second initialize. waitForLine polls those files on disk
 * for up to about 5 seconds, idling the main looper each round.
 */
package com.synovan.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.webkit.WebSettings;

import com.b.a.a.event.Event;
import com.b.a.core.engine.Engine;
import com.sdk.core.http.helper.UserAgent;
import com.sdk.lib.common.context.AndroidContext;
import com.sdk.lib.common.instance.InstanceCache;
import com.synovan.sdk.ads.stat.log.EventRouter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {

    /** Lets the next test's Application start the SDK again, as a new process would. */
    @After
    public void forgetEngine() {
        Engine.instance = null;
    }

    @Test
    public void applicationStartsTheSdkOnce() throws Exception {
        // Robolectric created Christmasbubbleads, whose onCreate ran SdkInitializer.initialize.
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, AndroidContext.appContext);
        Engine engine = Engine.instance;
        assertTrue(engine.isStarted() && engine.ready && engine.modules.isEmpty());

        // AdLauncher was prepared before it was started.
        List<String> launcher = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdLauncher")) {
            // Keeps each message up to its first '[', so "Start[...]" becomes "Start"; a message
            // without '[' would throw here.
            launcher.add(item.msg.substring(0, item.msg.indexOf('[')));
        }
        assertEquals(List.of("Prepare", "Start"), launcher);

        // EventSubscriber took its own event on the main thread and set the User-Agent up.
        assertEquals(WebSettings.getDefaultUserAgent(app), UserAgent.getUserAgent());

        // EventConfigurator's init registered PVBusinessUnion, so its events reach the pbud file.
        Event event = new Event().put("startup", "check");
        event.immediate = true;
        InstanceCache.getInstance(EventRouter.class).postEvent("PVBusinessUnion", event);
        assertTrue(waitForLine(app, "startup=check"));

        try {
            // A second call must throw IllegalStateException; fail() catches the case where it
            // returns normally.
            SdkInitializer.initialize(app);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Duplicate start!", e.getMessage());
        }
    }

    private static boolean waitForLine(Application app, String line) throws Exception {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            // Both directories are searched, since the line may be in either; listFiles gives null
            // for a directory not yet made, which the loop guard allows.
            for (String dir : new String[] {"stat", "stat_archive"}) {
                File[] files = new File(app.getFilesDir(), dir).listFiles();
                for (int f = 0; files != null && f < files.length; f++) {
                    if (new String(Files.readAllBytes(files[f].toPath()), "UTF-8").contains(line)) {
                        return true;
                    }
                }
            }
            Thread.sleep(50);
        }
        return false;
    }
}

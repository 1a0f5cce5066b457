/*
 * Robolectric test that the splash activity, on its own timer, starts Start_Activity and then
 * finishes itself.
 */
package com.gallatia.christmastheme.NINEAPP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.b.a.core.engine.Engine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /** Lets the next test's Application start the SDK again, as a new process would. */
    @After
    public void forgetEngine() {
        Engine.instance = null;
    }

    @Test
    public void splashStartsTheStartScreenAfterItsWaitAndFinishes() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has been started right after setup, so the hand-off must come from the wait that
        // follows.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Polls in 100 ms steps for up to 10 seconds until the splash finishes; if it never does,
        // the checks below fail.
        long end = System.currentTimeMillis() + 10000;
        while (!splash.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Start_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

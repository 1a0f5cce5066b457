/*
 * Manual Robolectric run that brings the app up from its launcher entry. It resolves the launcher
 * activity, builds it, follows the first activity that one starts, lets the main looper run for a
 * while and saves a PNG of the final screen. An AdServer set as proxy answers the ad requests made
 * during start-up, and it is stopped at the end.
 */
package com.gallatia.christmastheme.NINEAPP;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.AdServer;

/**
 * Starts the app in Robolectric as Android would: the Application is created, the launcher activity
 * started, the splash let pass; prints the activity reached and writes a PNG of its screen.
 * Run with: mvn -B test -Dtest=StartApp (not part of the default test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AdServer server = new AdServer(0);
        server.start();
        server.useAsProxy();

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving the launcher intent finds the entry activity declared by the app, so the run
        // never names it.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Activity activity = start(info.activityInfo.name, launch);

        Intent next = null;
        // Checks every 100 ms, at most 100 times (about 10 seconds), whether the launched activity
        // started another; only the first one started is followed.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(activity).getNextStartedActivity();
        }
        if (next != null) {
            activity = start(next.getComponent().getClassName(), next);
        }
        // Fifty rounds of a 100 ms sleep plus draining the main looper give delayed posts and
        // background results about 5 seconds to arrive before the screenshot.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("Activity reached: " + activity.getClass().getName());
        View screen = activity.getWindow().getDecorView();
        // A view that has not been laid out has zero size, so each side is kept at least 1 pixel
        // for createBitmap to accept it.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start_screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
        server.stop();
    }

    private static Activity start(String className, Intent intent) throws ClassNotFoundException {
        // asSubclass makes a class that is not an Activity fail here with ClassCastException,
        // before anything is built.
        Class<? extends Activity> type = Class.forName(className).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

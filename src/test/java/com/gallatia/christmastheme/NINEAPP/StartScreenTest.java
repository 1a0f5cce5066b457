/*
 * Robolectric tests of the start screen and what it leads to: its three buttons, the quit dialog
 * that hands over to the ad gallery, and the game screen's stage grid. One AdServer per class is
 * set as proxy, answers the SDK's ad requests and records the counts the gallery reports. The
 * helpers click a view and return the next started intent, pick a stage button by its number, and
 * read the resource a background was created from.
 */
package com.gallatia.christmastheme.NINEAPP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.b.a.core.engine.Engine;
import com.gallatia.christmastheme.adpackage.NewAddActivityTest;
import com.gallatia.christmastheme.adpackage.New_Add_Activity;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * Shared by every test in the class, so adCounts holds whatever reports any earlier test sent
     * as well.
     */
    static AdServer server;

    /** Start_Activity loads its ads through the SDK: the stand-in answers them. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new AdServer(0);
        server.start();
        server.useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Lets the next test's Application start the SDK again, as a new process would. */
    @After
    public void forgetEngine() {
        Engine.instance = null;
    }

    private static Intent click(Start_Activity start, int buttonId) {
        start.findViewById(buttonId).performClick();
        // getNextStartedActivity also removes the intent from the shadow's queue, so each click is
        // checked only against the intent it started.
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void playAboutAndRateOpenTheirScreens() {
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();

        Intent play = click(start, R.id.btnplay);
        assertEquals(Game_Activity.class.getName(), play.getComponent().getClassName());

        Intent about = click(start, R.id.btnabout);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        ViewGroup aboutLayout = (ViewGroup) ((ViewGroup) aboutScreen.findViewById(android.R.id.content)).getChildAt(0);
        // The first child of the About layout is read as its title text.
        assertEquals("Christmas Theme", ((TextView) aboutLayout.getChildAt(0)).getText().toString());

        Intent rate = click(start, R.id.btnrateapp);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=com.gallatia.christmastheme.NINEAPP"), rate.getData());
    }

    @Test
    public void backAsksBeforeQuittingNoStaysYesOpensTheAdGallery() throws Exception {
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();

        // True means the back key was consumed and a dialog was shown instead of the screen
        // closing.
        assertTrue(start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Christmas Theme", shadowOf(dialog).getTitle().toString());
        assertEquals("Are You Sure You Want To Quit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the click posted before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(start.isFinishing());

        start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());

        // Yes hands on to the ad gallery; Back there sends the counts of the ads seen.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(New_Add_Activity.class.getName(), next.getComponent().getClassName());
        New_Add_Activity gallery = Robolectric.buildActivity(New_Add_Activity.class, next).setup().get();
        // The gallery must hold three ads before back is pressed, and afterwards adCounts must
        // contain exactly the one string "1|1|0".
        NewAddActivityTest.await(() -> gallery.ads.size() == 3);
        gallery.onBackPressed();
        NewAddActivityTest.await(gallery::isFinishing);
        assertEquals(List.of("1|1|0"), server.adCounts);
    }

    private static Button stage(Game_Activity game, int number) {
        GridView grid = (GridView) game.findViewById(R.id.stagegrid);
        // Stage numbers start at 1, so stage n is grid child n - 1; for example, stage 3 is child
        // 2.
        return (Button) grid.getChildAt(number - 1);
    }

    private static int background(Button stage) {
        // Backgrounds are compared by the drawable resource they were created from, which is how
        // locked and unlocked stages are told apart.
        return shadowOf(stage.getBackground()).getCreatedFromResId();
    }

    @Test
    public void stageGridUnlocksUpToTheSavedCountAndOnlyUnlockedStagesReachTheListener() {
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();
        Intent play = click(start, R.id.btnplay);

        // Nothing saved yet: only the first stage is open.
        Game_Activity game = Robolectric.buildActivity(Game_Activity.class, play).setup().get();
        // Runs the work posted during setup before the buttons are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", stage(game, 1).getText().toString());
        assertEquals(R.drawable.unlocked, background(stage(game, 1)));
        assertEquals(R.drawable.locked, background(stage(game, 2)));

        // commit() writes at once, so the freshly built Game_Activity reads unlockStage 3 when it
        // is created, leaving stages 1 to 3 open and stage 4 locked.
        game.getSharedPreferences("ChristmasBubble", Context.MODE_PRIVATE).edit().putInt("unlockStage", 3).commit();
        game = Robolectric.buildActivity(Game_Activity.class, play).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.unlocked, background(stage(game, 3)));
        assertEquals(R.drawable.locked, background(stage(game, 4)));

        Button unlocked = stage(game, 3);
        // An unlocked stage plays a ScaleAnimation and shows a toast naming the stage.
        unlocked.performClick();
        assertTrue(unlocked.getAnimation() instanceof ScaleAnimation);
        assertEquals("Stage 3", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        Button locked = stage(game, 4);
        // A locked stage only plays a TranslateAnimation, and the toast count staying at 1 shows
        // the click never reached the stage listener.
        locked.performClick();
        assertTrue(locked.getAnimation() instanceof TranslateAnimation);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}

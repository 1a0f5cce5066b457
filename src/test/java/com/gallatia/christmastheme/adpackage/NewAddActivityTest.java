/*
 * Runs New_Add_Activity under Robolectric against an AdServer that is started once for the class
 * and set up through useAsProxy. One test loads the gallery, moves through the pages with the
 * arrows, clicks two ads and checks the counts that the back image posts before the activity
 * closes. The other test cuts every network off, expects the Internet Connection dialog instead of
 * a pager adapter, then restores the saved network state and checks that a new visit loads from
 * the first ad again. Both tests wait through await, which moves the looper clock forward and
 * sleeps in turns.
 */
package com.gallatia.christmastheme.adpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.b.a.core.engine.Engine;
import com.gallatia.christmastheme.NINEAPP.R;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class NewAddActivityTest {
    static AdServer server;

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

    @After
    public void forgetEngine() {
        // Drops the static engine after each test, so the next activity does not find one left
        // over from this test.
        Engine.instance = null;
    }

    /**
     * Polls done for up to 10 seconds of wall time; the final assertTrue fails the test if it
     * still does not hold, and the loop is skipped entirely when done is already true.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Picasso's dispatcher batches its results over the Looper clock, so the clock moves on too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Sleeping in real time lets background threads, such as image downloads and HTTP
            // replies, progress between looper steps.
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The shown page's view of the given ad: ViewPager lays page n out at n widths. */
    private static View page(New_Add_Activity gallery, int position) {
        for (int i = 0; i < gallery.pager.getChildCount(); i++) {
            View child = gallery.pager.getChildAt(i);
            // For example, with a pager 480 pixels wide, page 2 sits at left 960; a page that is
            // not laid out yet gives null, so callers wait for it first.
            if (child.getLeft() == position * gallery.pager.getWidth()) {
                return child;
            }
        }
        return null;
    }

    private static ImageView image(New_Add_Activity gallery, int position) {
        // Throws NullPointerException when the page is not laid out, which is why the test awaits
        // page(...) before each call.
        return (ImageView) page(gallery, position).findViewById(R.id.advertiseimage);
    }

    @Test
    public void galleryShowsTheServiceAdsNavigatesCountsClicksAndSendsTheCountsBack() throws Exception {
        New_Add_Activity gallery = Robolectric.buildActivity(New_Add_Activity.class).setup().get();
        // Waits for the adapter, the first page and its loaded drawable, none of which setup()
        // alone is relied on to provide.
        await(() -> gallery.pager.getAdapter() != null && page(gallery, 0) != null
                && image(gallery, 0).getDrawable() != null);

        // The first page of the service (rows 0 to 10) holds its three ads, images from the ad image folder.
        assertEquals(3, gallery.ads.size());
        assertEquals("http://203.0.113.10/AdAdmin/images/adimages/ad1.png", gallery.ads.get(0).getImageUrl());
        // The page's progress view is hidden once its image has arrived.
        assertEquals(View.INVISIBLE, page(gallery, 0).findViewById(R.id.progress).getVisibility());
        assertTrue(server.requests.contains("GET 203.0.113.10/AdAdmin/images/adimages/ad1.png"));
        // After the load the gallery has stored "3" under MEM1 in myPrefs; the offline test waits
        // for this same key.
        assertEquals("3", gallery.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getString("MEM1", null));

        ImageView prev = (ImageView) gallery.findViewById(R.id.prev);
        ImageView next = (ImageView) gallery.findViewById(R.id.next);
        // With three ads, prev is hidden at index 0 and next at index 2: next goes to 1 with both
        // shown, next again goes to 2 with next hidden, and two prev clicks return to 0 with prev
        // hidden.
        assertEquals(View.INVISIBLE, prev.getVisibility());
        next.performClick();
        assertEquals(1, gallery.pager.getCurrentItem());
        assertEquals(View.VISIBLE, prev.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertEquals(View.INVISIBLE, next.getVisibility());
        prev.performClick();
        prev.performClick();
        assertEquals(0, gallery.pager.getCurrentItem());
        assertEquals(View.INVISIBLE, prev.getVisibility());

        // An http link opens; the market link of the third ad counts its click but opens nothing.
        await(() -> page(gallery, 0) != null);
        image(gallery, 0).performClick();
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("http://shop.example.com/christmas-sale"), opened.getData());
        // Jumps straight to the third ad without a smooth scroll; its page is then awaited before
        // the click.
        gallery.pager.setCurrentItem(2, false);
        await(() -> page(gallery, 2) != null);
        image(gallery, 2).performClick();
        // Null here means the click started no activity.
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // Back (the back image) sends each viewed ad with its views and clicks, then closes the gallery.
        gallery.findViewById(R.id.imageView1).performClick();
        // Back does not finish at once: the counts go out and the progress dialog closes before
        // the activity finishes, which the next line waits for.
        assertFalse(gallery.isFinishing());
        await(gallery::isFinishing);
        assertFalse(gallery.progressDialog.isShowing());
        // The single report reads as ids 1,2,3, then views 2,2,2 (ad 1 at the start and on return,
        // ads 2 and 3 each reached twice), then clicks 1,0,1 (the http ad and the market ad).
        assertEquals(List.of("1,2,3|2,2,2|1,0,1"), server.adCounts);
    }

    @Test
    public void offlineVisitShowsTheInternetConnectionDialogAndTheNextOnlineVisitShowsTheAdsAgain() throws Exception {
        New_Add_Activity online = Robolectric.buildActivity(New_Add_Activity.class).setup().get();
        await(() -> online.ads.size() == 3
                && online.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getString("MEM1", null) != null);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network infos are kept so the later online visit can put them back.
        NetworkInfo active = cm.getActiveNetworkInfo();
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // The active network and the wifi and mobile infos are all cleared or disconnected, so the
        // activity sees no connection whichever of them it checks.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        New_Add_Activity gallery = Robolectric.buildActivity(New_Add_Activity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Internet Connection", shadowOf(dialog).getTitle().toString());
        assertNull(gallery.pager.getAdapter());

        // Back while offline says so again, and the gallery closes when that dialog is dismissed.
        gallery.onBackPressed();
        assertFalse(gallery.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the dismissal work that the click queued on the main looper before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gallery.isFinishing());

        // Online again: the counts that the offline visit cleared start from the first page.
        shadowOf(cm).setActiveNetworkInfo(active);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        New_Add_Activity again = Robolectric.buildActivity(New_Add_Activity.class).setup().get();
        await(() -> again.ads.size() == 3);
        // The first ad again has id "1", as on the service's first page.
        assertEquals("1", again.ads.get(0).getAdId());
    }
}

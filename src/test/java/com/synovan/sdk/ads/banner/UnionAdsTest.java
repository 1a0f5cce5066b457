/*
 * Runs the union network's BannerAdView and an InterstitialAd against an AdServer that is started
 * fresh for each test, along with a new Activity. Events keeps the listener calls in a
 * CopyOnWriteArrayList, so the test thread can read it while callbacks add to it. The tests cover
 * a banner load and its tracked click, an interstitial shown from onAdLoaded and closed by its
 * icon, and failures on an empty slot and on cleared settings.
 */
package com.synovan.sdk.ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.b.a.core.engine.Engine;
import com.synovan.ads.Ad;
import com.synovan.ads.AdError;
import com.synovan.ads.AdListener;
import com.synovan.ads.AdRequest;
import com.synovan.ads.AdSize;
import com.synovan.ads.InterstitialAd;
import com.synovan.ads.provider.config.prefs.AdSettings;
import com.sdk.lib.common.instance.InstanceCache;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.AdServer;

/** The union network's banner and interstitial against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class UnionAdsTest {

    /** Records the ad events by name. */
    static class Events implements AdListener {
        final List<String> seen = new CopyOnWriteArrayList<>();

        public void onAdLoaded(Ad ad) {
            seen.add("loaded");
        }

        public void onAdFailed(Ad ad, AdError error) {
            seen.add("failed " + error.getCode());
        }

        public void onAdOpened(Ad ad) {
            seen.add("opened");
        }

        public void onAdClosed(Ad ad) {
            seen.add("closed");
        }

        public void onAdClicked(Ad ad) {
            seen.add("clicked");
        }
    }

    private AdServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new AdServer(0);
        server.start();
        server.useAsProxy();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Lets the next test's Application start the SDK again, as a new process would. */
    @After
    public void tearDown() {
        server.stop();
        Engine.instance = null;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 250 rounds of 20 ms and never fails on its own; the caller's assertions
        // decide the result.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // One more idle runs anything posted after the condition became true.
        ShadowLooper.idleMainLooper();
    }

    private int requestsTo(String prefix) {
        int n = 0;
        for (String request : server.requests) {
            n += request.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void bannerShowsTheSlotImageAndAClickIsTracked() throws Exception {
        Events events = new Events();
        BannerAdView banner = new BannerAdView(activity, AdSize.BANNER);
        banner.setAdListener(events);
        banner.load(AdRequest.builder().setPubKey("banner-pub").build());
        await(() -> events.seen.size() >= 2);

        assertEquals(Arrays.asList("loaded", "opened"), events.seen);
        assertTrue(banner.imageView.getDrawable() instanceof BitmapDrawable);
        // The slot image arrived as a bitmap 320 pixels wide, after exactly one slot request.
        assertEquals(320, banner.imageView.getDrawable().getIntrinsicWidth());
        assertEquals(1, requestsTo("GET https://slot.adnetwork.example/index.php?"));

        // The click is tracked by a request to the click path, which is awaited before clicked is
        // checked as the third event.
        banner.imageView.performClick();
        await(() -> requestsTo("GET ads.adnetwork.example/click/1") == 1);
        assertEquals(1, requestsTo("GET ads.adnetwork.example/click/1"));
        assertEquals("clicked", events.seen.get(2));
    }

    @Test
    public void interstitialShowsWhenLoadedAndItsCloseIconDismissesIt() throws Exception {
        final InterstitialAd interstitial = new InterstitialAd(activity);
        // The listener shows the interstitial as soon as it loads, which is why interstitial is
        // final, so this class can capture it.
        Events events = new Events() {
            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                interstitial.show();
            }
        };
        interstitial.setAdListener(events);
        interstitial.loadAd(AdRequest.builder().setPubKey("interstitial-pub").build());
        await(() -> ShadowDialog.getLatestDialog() instanceof AdDialog && ShadowDialog.getLatestDialog().isShowing());

        AdDialog dialog = (AdDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.adView.imageView.getDrawable() instanceof BitmapDrawable);
        // The slot request asked for the half_screen ad type.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET https://slot.") && r.contains("adtype=half_screen")));

        ((ViewGroup) dialog.adView.getParent()).getChildAt(1).performClick();
        await(() -> events.seen.contains("closed"));
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("loaded", "opened", "closed"), events.seen);
    }

    @Test
    public void bannerFailsOnAnEmptySlotOrWithoutConfiguration() throws Exception {
        // With noFill set, the slot has no ad and the banner fails with 1001.
        server.noFill = true;
        Events events = new Events();
        BannerAdView banner = new BannerAdView(activity, AdSize.BANNER);
        banner.setAdListener(events);
        banner.load(AdRequest.builder().setPubKey("banner-pub").build());
        await(() -> !events.seen.isEmpty());
        assertEquals(Arrays.asList("failed 1001"), events.seen);

        // Clearing AdSettings removes the saved config, so the next load has to fetch it again.
        InstanceCache.getInstance(AdSettings.class).getPrefs().edit().clear().commit();
        // The standard https.proxyPort property now points HTTPS requests at port 1, which this
        // test never opens, so that fetch cannot succeed and the load fails with 1002.
        System.setProperty("https.proxyPort", "1");
        banner = new BannerAdView(activity, AdSize.BANNER);
        // events is reused, so the second failure is added after the first.
        banner.setAdListener(events);
        banner.load(AdRequest.builder().setPubKey("banner-pub").build());
        await(() -> events.seen.size() > 1);

        assertEquals(Arrays.asList("failed 1001", "failed 1002"), events.seen);
    }
}

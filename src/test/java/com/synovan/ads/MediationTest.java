/*
 * Tests how BannerView and InterstitialAd walk a queue of request tasks, one per ad network, until
 * one loads or the chain ends. Network counts its loads and answers each callback at once, either
 * ready or with a fixed AdError, and Events records the listener calls it receives. The banner and
 * interstitial helpers build the queue directly, poll the first task and send it, and the tests
 * that use them assert without idling the looper. One test instead goes through the AdServer and
 * the mediation config and checks each network's log lines; the others check the error codes for
 * offline, switched-off and key-less requests, and the values each build of a builder gets.
 */
package com.synovan.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.b.a.a.ads.AdProvider;
import com.b.a.core.data.AdInfo;
import com.b.a.core.engine.Engine;
import com.sdk.lib.common.instance.InstanceCache;
import com.synovan.sdk.ads.banner.BannerAdView;
import com.synovan.sdk.ads.network.adapter.listener.AdCallback;
import com.synovan.sdk.ads.network.adapter.listener.BannerCallback;
import com.synovan.sdk.ads.network.adapter.listener.BannerLoader;
import com.synovan.sdk.ads.network.adapter.listener.InterstitialCallback;
import com.synovan.sdk.ads.network.adapter.listener.InterstitialLoader;
import com.synovan.sdk.ads.network.adapter.db.StoreConfigsTask;
import com.synovan.sdk.ads.network.adapter.db.UnionMediationDao;
import com.synovan.sdk.ads.network.adapter.task.BannerRequestTask;
import com.synovan.sdk.ads.network.adapter.task.InterstitialRequestTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class MediationTest {

    /** Lets the next test's Application start the SDK again, as a new process would. */
    @After
    public void forgetEngine() {
        Engine.instance = null;
    }

    /** A network that answers each load with {@code error}, or with a loaded ad when it is null. */
    static final class Network implements BannerLoader, InterstitialLoader {
        /**
         * The error that every load answers with; null makes every load succeed.
         */
        final AdError error;
        /**
         * Counts every load, failed or not, and is never reset, so a Network reused in a second
         * chain keeps adding up.
         */
        int loads;

        Network(AdError error) {
            this.error = error;
        }

        private void answer(AdCallback callback) {
            // The count rises before the callback runs, so it also covers a load whose callback
            // goes on to start the next network.
            loads++;
            if (error == null) {
                // Answers synchronously with this loader as the ad, so the whole chain can finish
                // inside the first sendRequest call.
                callback.onAdReady(this);
            } else {
                callback.onAdFailed(this, error);
            }
        }

        public void load(BannerCallback callback, Context context, AdProvider provider, AdInfo info) {
            answer(callback);
        }

        public void load(InterstitialCallback callback, Context context, AdProvider provider, AdInfo info) {
            answer(callback);
        }

        public void show() {
        }

        public String getUnitId() {
            return "test";
        }

        public ViewGroup getContainer() {
            return null;
        }

        public void destroy() {
        }
    }

    /** Records the events. */
    static final class Events implements AdListener {
        /**
         * onAdClosed and onAdClicked record nothing, so seen holds only loaded, failed with a
         * code, or opened.
         */
        final List<String> seen = new ArrayList<>();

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
        }

        public void onAdClicked(Ad ad) {
        }
    }

    private static AdRequest request() {
        return AdRequest.builder().setPubKey("failover").build();
    }

    /** Queues the networks as BannerRequestListener.onLoad does and starts the first. */
    private static BannerView banner(Events events, Network... networks) {
        BannerView banner = new BannerView(RuntimeEnvironment.getApplication());
        banner.setAdListener(events);
        // Every task is given this same request data.
        banner.requestData = request().getData();
        for (Network network : networks) {
            BannerRequestTask task = new BannerRequestTask(banner.context, banner);
            task.adLoader = network;
            // The task reports to the banner's own listener, so the banner, not the test, reacts
            // to each answer.
            task.adListener = (BannerCallback) banner.bannerListener;
            task.requestParams = banner.requestData;
            banner.pendingAdapters.offer(task);
        }
        // poll takes the first task off the queue and leaves only the networks still to try; with
        // no Network given it returns null and sendRequest throws NullPointerException.
        banner.currentAdapter = (BannerRequestTask) banner.pendingAdapters.poll();
        banner.currentAdapter.sendRequest();
        return banner;
    }

    private static InterstitialAd interstitial(Events events, Network... networks) {
        InterstitialAd ad = new InterstitialAd(RuntimeEnvironment.getApplication());
        ad.setAdListener(events);
        ad.requestData = request().getData();
        for (Network network : networks) {
            InterstitialRequestTask task = new InterstitialRequestTask(ad.context, ad);
            task.adLoader = network;
            task.adListener = (InterstitialCallback) ad.interstitialListener;
            task.requestParams = ad.requestData;
            ad.pendingAdapters.offer(task);
        }
        ad.currentAdapter = (InterstitialRequestTask) ad.pendingAdapters.poll();
        ad.currentAdapter.sendRequest();
        return ad;
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Keeps only the message text, in the order ShadowLog returns it.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void bannerAndInterstitialFailOverFromAdMobAndFacebookToTheUnionAdTheirMediationConfigNames() throws Exception {
        // The server is stopped in finally, so a failing assertion does not leave it running.
        AdServer server = new AdServer(0);
        server.start();
        server.useAsProxy();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            Events events = new Events(), popupEvents = new Events();
            BannerView banner = new BannerView(activity);
            banner.setAdListener(events);
            banner.loadAd(AdRequest.builder().setPubKey("mediated").build());
            InterstitialAd interstitial = new InterstitialAd(activity);
            interstitial.setAdListener(popupEvents);
            interstitial.loadAd(AdRequest.builder().setPubKey("popup").build());
            // Up to 250 rounds of 20 ms, about 5 seconds, until both listeners have heard
            // something.
            for (int i = 0; i < 250 && (events.seen.isEmpty() || popupEvents.seen.isEmpty()); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertEquals("loaded", events.seen.get(0));
            assertEquals("loaded", popupEvents.seen.get(0));
            assertTrue(server.requests.contains("GET https://mediation.adnetwork.example/index.php?pub=mediated"));
            // The union network's BannerAdView is what ended up in the banner's container.
            assertTrue(banner.container.getChildAt(0) instanceof BannerAdView);
            // The config lists admob, facebook, union: the two stand-ins answer No Fill, then union loads.
            assertEquals(Arrays.asList("[admob][mediated]AdError<1001><No Fill>",
                    "[facebook][mediated]AdError<1001><No Fill>", "[union][mediated]AdLoaded"), logs("Banner"));
            assertEquals(Arrays.asList("[admob][popup]AdError<1001><No Fill>",
                    "[facebook][popup]AdError<1001><No Fill>", "[union][popup]AdLoaded"), logs("Interstitial"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void failedNetworkHandsOverToTheNextAndTheLastFailureIsReported() {
        Events events = new Events();
        Network noFill = new Network(AdError.NO_FILL), serverError = new Network(AdError.SERVER_ERROR);
        Network loads = new Network(null), notAsked = new Network(null);

        // Both networks fail: each is asked once and the listener hears one failure, with code
        // 1003 after serverError, the last in the queue.
        banner(events, noFill, serverError);
        assertEquals(Arrays.asList(1, 1), Arrays.asList(noFill.loads, serverError.loads));
        assertEquals(Arrays.asList("failed 1003"), events.seen);

        events.seen.clear();
        // noFill is reused, so its count goes from 1 to 2; loads succeeds and ends the chain
        // before notAsked is asked.
        interstitial(events, noFill, loads, notAsked);
        assertEquals(Arrays.asList(2, 1, 0), Arrays.asList(noFill.loads, loads.loads, notAsked.loads));
        assertEquals(Arrays.asList("loaded"), events.seen);
    }

    @Test
    public void networkErrorEndsTheChain() {
        Events events = new Events();
        Network offline = new Network(AdError.NETWORK_ERROR), next = new Network(null);
        // offline fails with 1000 in each chain and next stays at zero loads both times, so this
        // error does not hand over.
        interstitial(events, offline, next);
        banner(events, offline, next);
        assertEquals(0, next.loads);
        assertEquals(Arrays.asList("failed 1000", "failed 1000"), events.seen);
    }

    @Test
    public void adsReportFailureWhenNoAdvertiserIsSwitchedOnOrTheRequestHasNoPubKey() throws Exception {
        AdRequest request = AdRequest.builder().setPubKey("switched-off").build();
        // Stores a config whose only advertiser, union, has state 0 under the switched-off
        // request's data, calling the task directly on the test thread.
        new StoreConfigsTask(InstanceCache.getInstance(UnionMediationDao.class), new JSONObject("{\"advertisers\":[{"
                + "\"advertiser\":\"union\",\"id\":\"u\",\"expire\":3600000,\"state\":0,\"mode\":0,\"refresh_interval\":0}]}"),
                request.getData()).call();
        Events events = new Events();
        // Round one uses the stored pub key and round two a request built without one; idling
        // after each round keeps the order 1001, 1001, then 1002, 1002.
        for (AdRequest each : new AdRequest[]{request, AdRequest.builder().build()}) {
            BannerView banner = new BannerView(RuntimeEnvironment.getApplication());
            banner.setAdListener(events);
            banner.loadAd(each);
            InterstitialAd interstitial = new InterstitialAd(RuntimeEnvironment.getApplication());
            interstitial.setAdListener(events);
            interstitial.loadAd(each);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Arrays.asList("failed 1001", "failed 1001", "failed 1002", "failed 1002"), events.seen);
    }

    @Test
    public void eachBuildOfABuilderKeepsItsOwnRequestNumberAndId() {
        AdRequestBuilder builder = AdRequest.builder().setPubKey("twice");
        AdRequest first = builder.build();
        Object number = first.getData().get(100, null), id = first.getData().get(103, null);
        AdRequest second = builder.build();
        assertEquals(Arrays.asList(number, id), Arrays.asList(first.getData().get(100, null), first.getData().get(103, null)));
        // A second build leaves the first request's entries 100 and 103 unchanged and gives the
        // second request different values.
        assertTrue(!number.equals(second.getData().get(100, null)) && !id.equals(second.getData().get(103, null)));
    }

    @Test
    public void offlineAdsReportNetworkError() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network both ads fail with 1000 after a single idle, without any server
        // in this test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Events events = new Events();
        BannerView banner = new BannerView(app);
        banner.setAdListener(events);
        banner.loadAd(request());
        InterstitialAd interstitial = new InterstitialAd(app);
        interstitial.setAdListener(events);
        interstitial.loadAd(request());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("failed 1000", "failed 1000"), events.seen);
    }
}

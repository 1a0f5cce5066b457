/*
 * Robolectric tests for how the mediation loader gets and keeps its advertiser configs. A stored
 * row with expire -1 makes the first load fetch again through the local AdServer, which acts as
 * proxy. A second load for the same request reuses the fetched rows and sends no further mediation
 * request. Helpers write configs through StoreConfigsTask into the cached UnionMediationDao, count
 * the proxied requests by host, and run init until the listener has fired on the main looper.
 * Other tests check that stored configs are keyed by publisher, and that the DAO's executor runs
 * while the IO serial queue is busy.
 */
package com.synovan.sdk.ads.mediation.core.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.b.a.a.ads.AdProvider;
import com.b.a.core.data.AdInfo;
import com.b.a.core.engine.Engine;
import com.sdk.lib.common.executor.SerialExecutor;
import com.sdk.lib.common.instance.InstanceCache;
import com.synovan.ads.AdRequest;
import com.synovan.sdk.ads.network.adapter.db.StoreConfigsTask;
import com.synovan.sdk.ads.network.adapter.db.UnionMediationDao;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class MediationLoaderTest {

    /** Lets the next test's Application start the SDK again, as a new process would. */
    @After
    public void forgetEngine() {
        Engine.instance = null;
    }

    private static AdRequest request(String pub) {
        return AdRequest.builder().setPubKey(pub).build();
    }

    private static void store(AdInfo data, String advertisers) throws Exception {
        UnionMediationDao dao = InstanceCache.getInstance(UnionMediationDao.class);
        // Wraps the advertisers array in an object under the "advertisers" key. The task is
        // invoked directly with call() rather than handed to an executor.
        new StoreConfigsTask(dao, new JSONObject("{\"advertisers\":" + advertisers + "}"), data).call();
    }

    private static int mediationRequests(AdServer server) {
        int n = 0;
        for (String request : server.requests) {
            // A request counts once if its text contains the mediation host anywhere, so two
            // requests to that host give 2 whatever their paths.
            n += request.contains("mediation.adnetwork.example") ? 1 : 0;
        }
        return n;
    }

    /** Runs init and waits (a few seconds at most) for the listener on the main thread. */
    private static MediationLoader load(AdRequest request, List<String> loads) throws Exception {
        int before = loads.size();
        MediationLoader loader = LoaderRegistry.acquire(request, () -> loads.add("load"));
        loader.init(request.getData());
        // Polls up to 100 times at 50 ms, about 5 seconds. It idles the main looper each round so
        // that callbacks posted there can run, and it stops as soon as one new entry appears.
        for (int i = 0; i < 100 && loads.size() == before; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Exactly one listener call per init is expected; a second call would also fail this
        // check.
        assertEquals(before + 1, loads.size());
        return loader;
    }

    @Test
    public void expiredConfigIsFetchedAgainThenReusedWhileUnexpired() throws Exception {
        AdServer server = new AdServer(0);
        server.start();
        server.useAsProxy();
        try {
            AdRequest request = request("reuse");
            // The stored union row has expire -1, so the first load must fetch from the server.
            store(request.getData(), "[{\"advertiser\":\"union\",\"id\":\"old\",\"expire\":-1,\"state\":1}]");
            List<String> loads = new ArrayList<>();

            load(request, loads);
            assertEquals(1, mediationRequests(server));
            MediationLoader again = load(request, loads);
            // The second load finds the fetched rows still valid, so the count stays at 1.
            assertEquals(1, mediationRequests(server));

            ArrayList<AdProvider> sources = again.buildSources(request.getData());
            // The fetched admob, facebook and union rows; not the expired one.
            assertEquals(3, sources.size());
            assertEquals("union", sources.get(2).getName());
            assertTrue(sources.get(2).isReady());
        } finally {
            server.stop();
        }
    }

    @Test
    public void storedConfigsAreReadForTheirPublisherOnly() throws Exception {
        UnionMediationDao dao = InstanceCache.getInstance(UnionMediationDao.class);
        // The key contains double quotes and an OR clause. The assertions below show it is matched
        // only as a literal publisher value.
        AdInfo quoted = request("pub\" OR \"1\"=\"1").getData();
        AdInfo other = request("other").getData();
        store(quoted, "[{\"advertiser\":\"admob\",\"id\":\"a\",\"state\":0},{\"advertiser\":\"union\",\"id\":\"u\",\"state\":1}]");

        assertTrue(dao.hasConfig(quoted));
        assertFalse(dao.hasConfig(other));
        // A publisher with no stored rows gets an empty result, not the other publisher's rows.
        assertTrue(dao.queryConfigs(other).isEmpty());
        List<AdProvider> sources = new ArrayList<AdProvider>(dao.queryConfigs(quoted));
        assertEquals(2, sources.size());
        // Rows come back in stored order: admob with state 0 reports not ready, and union with
        // state 1 reports ready.
        assertEquals("admob", sources.get(0).getName());
        assertFalse(sources.get(0).isReady());
        assertTrue(sources.get(1).isReady());
    }

    /** A long task on the IO queue does not hold up the config database's queue. */
    @Test
    public void databaseQueueRunsWhileTheIoQueueIsBusy() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // Holds the IO serial queue with a task that blocks until the latch is counted down.
        SerialExecutor.IO.execute(() -> {
            try {
                done.await();
            } catch (InterruptedException ignored) {
            }
        });
        try {
            // Waits at most 5 seconds for a trivial task on the DAO executor; a timeout throws and
            // fails the test.
            assertTrue(UnionMediationDao.EXECUTOR.submit(() -> true).get(5, TimeUnit.SECONDS));
        } finally {
            // Counting down in finally frees the IO queue even if the assertion fails, so later
            // tests are not held up.
            done.countDown();
        }
    }
}

/*
 * Robolectric tests of the event statistics pipeline. Events logged through MediationEvents become
 * backquote-separated lines in ecbmd files under the app's stat directory. A one-minute alarm, or
 * a full file, moves the file to stat_archive, and EventRouter then uploads archived files gzipped
 * to the local AdServer. A refused upload keeps the file and an accepted one removes it. One
 * AdServer serves the whole class as proxy, and setUp resets the instance cache, the main thread
 * and the server's records before each test. Upload times per cache key are read back from
 * SmdCache preferences. The tests poll the main looper until the expected files, uploads or times
 * appear.
 */
package com.synovan.sdk.ads.stat.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.b.a.a.cache.EcbMdCache;
import com.b.a.a.cache.EcbPdCache;
import com.b.a.a.cache.EcpmdCache;
import com.b.a.a.cache.FileCache;
import com.b.a.a.cache.PbudCache;
import com.b.a.a.cache.SmdCache;
import com.b.a.a.event.Event;
import com.b.a.core.platform.MainThread;
import com.sdk.lib.common.context.AndroidContext;
import com.sdk.lib.common.executor.SerialExecutor;
import com.sdk.lib.common.instance.InstanceCache;
import com.sdk.lib.storage.StoreEvent;
import com.synovan.sdk.ads.mediation.core.stats.MediationEvents;
import com.synovan.sdk.ads.stat.EventConfigurator;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventRouterTest {

    /**
     * Preference key for the upload time of the EcbMdCache files; the tests pair it with that
     * cache in each TrackedEvent.
     */
    private static final String KEY = "EVCoreBusinessMediation";
    private static AdServer server;
    private Context context;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AdServer(0);
        server.start();
        // As proxy, the server receives requests addressed to the log host and records them in
        // requests and uploads.
        server.useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** What the SDK's start-up does for the statistics: context, main thread, the cache registrations. */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AndroidContext.appContext = context;
        // Clearing the cache before EventConfigurator runs gives each test fresh caches and a
        // fresh EventRouter rather than the previous test's.
        InstanceCache.clearAll();
        MainThread.init();
        new EventConfigurator().init();
        server.uploads.clear();
        server.requests.clear();
        server.refuseUploads = false;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Checks every 20 ms for up to 5 seconds. It idles the main looper before each check so
        // that main-thread posts have run.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    private File[] files(String dir) {
        // Only names starting with ecbmd count. listFiles returns null while the directory does
        // not exist, which becomes an empty array.
        File[] files = new File(context.getFilesDir(), dir).listFiles((d, name) -> name.startsWith("ecbmd"));
        return files == null ? new File[0] : files;
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // An unreadable or vanished file reads as empty, so a polled condition fails for that
            // round and is checked again.
            return "";
        }
    }

    private long uploadTime(String key) {
        // Returns 0 when no upload time has been stored for the key.
        return ((SmdCache) InstanceCache.getInstance(SmdCache.class)).getPrefs().getLong(key, 0);
    }

    /** Logs one event, waits for its line on disk, then lets the one-minute alarm close the file. */
    private void logAndClose(String unit) throws InterruptedException {
        MediationEvents.logResultEvent("banner_fail", "pub1", unit, 3);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Waits for one file holding this unit's line with code 3, and for the close alarm to be
        // scheduled.
        await(() -> files("stat").length == 1 && read(files("stat")[0]).contains("src=" + unit + "`code=3`")
                && alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The equality relies on the shadowed elapsed-realtime clock staying still while the test
        // polls.
        assertEquals(SystemClock.elapsedRealtime() + 60000, alarm.triggerAtTime);
        alarms.fireAlarm(alarm);
    }

    @Test
    public void eventLineReachesItsCacheFile() throws Exception {
        MediationEvents.logUserEvent("ad_request", "pub1", "unit1");
        await(() -> files("stat").length == 1 && read(files("stat")[0]).matches("ev=ad_request`pub=pub1`src=unit1`ts=\\d+\\R"));
    }

    @Test
    public void closedFileIsKeptOnRefusalAndUploadedGzippedThenDeletedOnAcceptance() throws Exception {
        server.refuseUploads = true;
        logAndClose("unit1");
        // Opening the file already checked for uploads; the refused upload stores a later time.
        long opened = uploadTime(KEY);
        // Waits for the single refused POST and for its later stored time. The file stays archived
        // and no body counts as an upload.
        await(() -> server.requests.size() == 1 && uploadTime(KEY) > opened);
        assertTrue(server.requests.get(0).startsWith("POST log.adnetwork.example/index.php?"));
        assertEquals(1, files("stat_archive").length);
        assertEquals(0, server.uploads.size());

        server.refuseUploads = false;
        // Once uploads are accepted, both archived files go up: the kept unit1 file and the new
        // unit2 file.
        logAndClose("unit2");
        await(() -> files("stat_archive").length == 0);
        assertEquals(2, server.uploads.size());
        StringBuilder lines = new StringBuilder();
        for (byte[] body : server.uploads) {
            // Each recorded body is a gzip stream, and the decompressed texts are joined to look
            // for both lines.
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(body));
            lines.append(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertTrue(lines.toString().contains("src=unit1`code=3`"));
        assertTrue(lines.toString().contains("src=unit2`code=3`"));
    }

    /** The lines buffered until the file opened are written once, whatever -100 comes again. */
    @Test
    public void bufferedLinesAreWrittenOnce() throws Exception {
        FileCache cache = (FileCache) InstanceCache.getInstance(EcbMdCache.class);
        MediationEvents.logUserEvent("ad_request", "pub1", "unit1");
        await(() -> files("stat").length == 1 && read(files("stat")[0]).contains("src=unit1"));
        // Posts the -100 store event again by hand to see whether the buffered lines are written a
        // second time.
        cache.getBus().post(new StoreEvent(cache, -100, null));
        MediationEvents.logUserEvent("ad_request", "pub1", "unit2");
        await(() -> read(files("stat")[0]).contains("src=unit2"));
        String text = read(files("stat")[0]);
        // The first and last positions are equal only if src=unit1 occurs once in the file.
        assertEquals(text.indexOf("src=unit1"), text.lastIndexOf("src=unit1"));
    }

    /** A file deleted between the scan and the upload still ends the request. */
    @Test
    public void fileGoneBeforeUploadEndsTheRequest() throws Exception {
        // Written by hand with the ecbmd prefix so the router has an archived file to find.
        File log = new File(context.getFilesDir(), "stat_archive/ecbmd-1-1");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "ev=x\n".getBytes(StandardCharsets.UTF_8));
        ((EventRouter) InstanceCache.getInstance(EventRouter.class))
                .onEvent(new TrackedEvent(KEY, (FileCache) InstanceCache.getInstance(EcbMdCache.class)));
        CountDownLatch scanned = new CountDownLatch(1);
        // The latch opens only after the tasks queued earlier on this serial queue have run, so
        // the delete follows the scan.
        SerialExecutor.IO.execute(scanned::countDown);
        scanned.await();
        assertTrue(log.delete());
        // A stored upload time shows the request ended even though its file was gone.
        await(() -> uploadTime(KEY) > 0);
    }

    @Test
    public void fullFileIsRotatedIntoTheArchiveAndUploaded() throws Exception {
        // A single line of 1024 × 1024 characters, so the file is expected to rotate without
        // waiting for the alarm.
        char[] line = new char[1024 * 1024];
        Arrays.fill(line, 'x');
        ((EventRouter) InstanceCache.getInstance(EventRouter.class)).postEvent(KEY, new Event().put("big", new String(line)));
        // The upload and the emptied archive, with no file left in stat, show the whole rotation
        // ran.
        await(() -> server.uploads.size() == 1 && files("stat_archive").length == 0);
        assertEquals(0, files("stat").length);
    }

    /**
     * 1024 uploads at once, 2048 at most once a day, 4096 at most once an hour. Requests run one
     * after another, so once the last due one has stored its time, the others are settled.
     */
    @Test
    public void uploadPolicyFollowsCacheCapacity() throws Exception {
        EventRouter router = (EventRouter) InstanceCache.getInstance(EventRouter.class);
        long now = System.currentTimeMillis();
        long twoHoursAgo = now - 2 * 3600000L;
        ((SmdCache) InstanceCache.getInstance(SmdCache.class)).getPrefs().edit().putLong(KEY, now - 1000)
                .putLong("PVBusinessUnion", twoHoursAgo).putLong("EVCoreProductMediation", twoHoursAgo).commit();
        router.onEvent(new TrackedEvent(KEY, (FileCache) InstanceCache.getInstance(EcbMdCache.class)));
        router.onEvent(new TrackedEvent("PVBusinessUnion", (FileCache) InstanceCache.getInstance(PbudCache.class)));
        router.onEvent(new TrackedEvent("EVCoreProductMediation", (FileCache) InstanceCache.getInstance(EcpmdCache.class)));
        // EVCoreProductMediation is more than an hour past its last upload, so it is due, and its
        // new time is awaited last.
        await(() -> uploadTime("EVCoreProductMediation") > twoHoursAgo);
        // KEY uploads at once despite its upload one second ago, so its time moves to now or
        // later.
        assertTrue(uploadTime(KEY) >= now);
        // PVBusinessUnion, two hours after its last upload, is within its one-day interval and
        // keeps its old time.
        assertEquals(twoHoursAgo, uploadTime("PVBusinessUnion"));
    }

    @Test
    public void offlineNothingIsQueued() throws Exception {
        EventRouter router = (EventRouter) InstanceCache.getInstance(EventRouter.class);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the event for KEY must not queue an upload.
        shadowOf(cm).setActiveNetworkInfo(null);
        router.onEvent(new TrackedEvent(KEY, (FileCache) InstanceCache.getInstance(EcbMdCache.class)));
        shadowOf(cm).setActiveNetworkInfo(online);
        router.onEvent(new TrackedEvent("EVCoreBusinessPush", (FileCache) InstanceCache.getInstance(EcbPdCache.class)));
        // Restoring the network lets this later request run. Because requests run one after
        // another, its stored time shows that nothing for KEY was pending ahead of it.
        await(() -> uploadTime("EVCoreBusinessPush") > 0);
        assertEquals(0, uploadTime(KEY));
    }
}

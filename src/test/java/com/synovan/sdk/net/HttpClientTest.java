/*
 * Tests HttpClient against a JDK HttpServer on a loopback port that records each request as
 * method, path, Content-Type and body. The server answers /gone with 404 and no body, /broken with
 * an HTML fragment, /fail with status 500, and any other path with a JSON success message. The GET
 * tests go through a ResponseHandler that parses into JSONObject, and they check that both success
 * and error callbacks run on the main looper. The POST test uses a plain HttpCallback and checks
 * the sent body and the status.
 */
package com.synovan.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.b.a.core.platform.MainThread;
import com.sdk.core.http.ContentType;
import com.sdk.core.http.HttpRequest;
import com.sdk.core.http.HttpRequestBuilder;
import com.sdk.core.http.HttpResponse;
import com.sun.net.httpserver.HttpServer;
import com.synovan.net.ResponseError;
import com.synovan.net.ResponseHandler;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {

    /**
     * Synchronized because the server's threads add to it while the test thread reads it.
     */
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        MainThread.init();
        // Port 0 lets the system choose a free port, read back into base after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] in = exchange.getRequestBody().readAllBytes();
            received.add(exchange.getRequestMethod() + " " + path + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(in, StandardCharsets.UTF_8));
            if (path.equals("/gone")) {
                // Length -1 sends the status with no response body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] out = (path.equals("/broken") ? "<html>" : "{\"msg\":\"success\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // /broken gets status 200 with a non-JSON body, so only parsing can fail; /fail gets
            // valid JSON with status 500, so only the status can fail.
            exchange.sendResponseHeaders(path.equals("/fail") ? 500 : 200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Enqueues a GET through a ResponseHandler; returns what reached it on the main thread. */
    private Object get(String url) throws InterruptedException {
        // A one-element array lets the anonymous handler store the result that the test thread
        // polls.
        final Object[] result = new Object[1];
        HttpRequest request = HttpRequest.builder().url(url).build();
        new HttpClient().execute(request).enqueue(new ResponseHandler(JSONObject.class) {
            @Override
            public void onError(ResponseError error) {
                // Off the main looper a marker string is stored instead of the error, so the
                // instanceof checks fail.
                result[0] = Looper.myLooper() == Looper.getMainLooper() ? error : "off main thread";
            }

            @Override
            protected void onSuccess(Object response) {
                // The same marker makes the JSONObject cast in the success test fail if the
                // callback ran off the main looper.
                result[0] = Looper.myLooper() == Looper.getMainLooper() ? response : "off main thread";
            }
        });
        // Up to 100 rounds of 50 ms, idling the main looper each round so callbacks posted there
        // can run.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return result[0];
    }

    @Test
    public void getDeliversJsonToOnSuccessOnMainThread() throws Exception {
        Object result = get(base + "/config?pub=dummy");
        assertEquals("success", ((JSONObject) result).getString("msg"));
        // A GET here sends no Content-Type and an empty body, so the record ends in "null " with
        // nothing after it.
        assertEquals("GET /config null ", received.get(0));
    }

    @Test
    public void errorStatusUnparsableBodyAndRefusedConnectionReachOnError() throws Exception {
        assertTrue(get(base + "/fail") instanceof ResponseError);
        assertTrue(get(base + "/broken") instanceof ResponseError);
        assertTrue(get(base + "/gone") instanceof ResponseError);
        int closedPort;
        // Binding port 0 and then closing the socket leaves a port with no listener, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertTrue(get("http://127.0.0.1:" + closedPort + "/") instanceof ResponseError);
    }

    @Test
    public void postSendsBodyAndCallbackGetsResponse() throws Exception {
        final HttpResponse[] response = new HttpResponse[1];
        HttpBody body = new HttpBody(ContentType.parse("application/octet-stream"),
                new Buffer().writeUtf8("log lines"));
        HttpRequest request = new HttpRequestBuilder().url(base + "/upload").method("POST", body).build();
        new HttpClient().newCall(request).enqueue(new HttpCallback() {
            // A failure leaves response[0] null, so the assertions below then fail with a
            // NullPointerException.
            @Override
            public void onFailure(HttpException exception) {
            }

            @Override
            public void onResponse(HttpResponse r) {
                response[0] = r;
            }
        });
        // This loop does not idle the main looper, so it only ends early if onResponse runs on
        // another thread.
        for (int i = 0; i < 100 && response[0] == null; i++) {
            Thread.sleep(50);
        }
        assertEquals(200, response[0].code);
        // The octet-stream Content-Type and the body text are checked as the server received them.
        assertEquals("POST /upload application/octet-stream log lines", received.get(0));
    }
}

/*
 * Checks the SDK's downloader against a local HTTP server. Each test gets a fresh server on a free
 * loopback port, which serves a short body at one path and answers 404 for every other path. The
 * test gets the downloader through a LiveEngine service lookup and asks it for the served path,
 * then for a missing one. An Events listener turns the callbacks into strings and releases a latch
 * once the expected number has arrived. The assertions then compare the recorded callback order
 * and the bytes written to disk.
 */
package com.tencent.falco.base.downloader;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.falco.base.libapi.downloader.IDownLoaderListener;
import com.tencent.ilive.LiveConfig;
import com.tencent.ilive.util.ConfigUtil;
import com.tencent.livesdk.liveengine.LiveEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownLoaderComponentTest {
    /**
     * Created in startFileServer and stopped in stopFileServer, so no server outlives a test.
     */
    public HttpServer server;
    /**
     * Holds the scheme, host and bound port. The port is only known after binding, so download
     * URLs must be built from this rather than from a fixed number.
     */
    public String base;

    @Before
    public void startFileServer() throws IOException {
        // Port 0 lets the system pick any free port, so repeated runs do not clash over a fixed
        // one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Only this exact path is served. The second download relies on every other path
                // getting a 404.
                if (!exchange.getRequestURI().getPath().equals("/gift/11.mp4")) {
                    // A length of -1 tells HttpServer that the response has no body.
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = "effect".getBytes(StandardCharsets.UTF_8);
                // The declared length must match the bytes written, here 6 for the UTF-8 text.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopFileServer() {
        // A delay of 0 closes the server at once instead of waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void theSdksDownloaderWritesTheFileAndReportsHowTheTaskEnded() throws Exception {
        LiveEngine engine = new LiveEngine(RuntimeEnvironment.getApplication(), ConfigUtil.toLiveEngineConfig(new LiveConfig()));
        DownLoaderInterface downloader = engine.getService(DownLoaderInterface.class);
        File dir = RuntimeEnvironment.getApplication().getFilesDir();

        // Two callbacks are expected per download: the final result and a retry-state report.
        Events got = new Events(2);
        File file = new File(dir, "11.mp4");
        downloader.download(base + "/gift/11.mp4", file.getPath(), 0, 0, got);
        got.await();
        // Order matters: the result callback comes first, then state 0 for a completed task.
        assertEquals("[success " + file.getPath() + ", state 0]", got.events.toString());
        assertEquals("effect", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        Events missing = new Events(2);
        downloader.download(base + "/gift/12.mp4", new File(dir, "12.mp4").getPath(), 0, 0, missing);
        missing.await();
        // The server's 404 reaches onFailed as the error code and is followed by state 1.
        assertEquals("[failed 404, state 1]", missing.events.toString());
    }

    /**
     * Turns each counted callback into a short string and counts the latch down once per string,
     * so the size of events always equals how far the latch has moved.
     */
    public static class Events implements IDownLoaderListener {
        /**
         * Copy-on-write, because callbacks may arrive on another thread while the test reads the
         * list.
         */
        public final List<String> events = new CopyOnWriteArrayList<>();
        public final CountDownLatch done;

        public Events(int count) {
            done = new CountDownLatch(count);
        }

        public void await() throws InterruptedException {
            // Fails after 10 seconds instead of hanging when fewer callbacks than the count
            // arrive.
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }

        @Override
        public void onProgress(String url, long downloadSize, int percent, int extra) {
        }

        @Override
        public void onSuccess(String url, String filePath) {
            events.add("success " + filePath);
            done.countDown();
        }

        @Override
        public void onFailed(int errorCode, String url, String filePath) {
            events.add("failed " + errorCode);
            done.countDown();
        }

        @Override
        public void onRetry(int state, String url, String filePath, int errorCode) {
            events.add("state " + state);
            done.countDown();
        }
    }
}

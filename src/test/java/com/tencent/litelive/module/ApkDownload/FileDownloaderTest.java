package com.tencent.litelive.module.ApkDownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private final byte[] body = new byte[20000];

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < body.length; i++) {
            // Fills the body with i mod 256 through the byte cast, so index 300 gives 44. A
            // shifted or truncated copy therefore fails assertArrayEquals.
            body[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/splash.mp4", exchange -> {
            // Passing the fixed length makes the response carry a Content-Length of 20000, the
            // total that progress must report.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Filled on the downloader's thread. countDown runs after the fields are set, and await in the
     * test makes those writes visible to the assertions.
     */
    private static class Result implements FileDownloader.DownloaderListener {
        final CountDownLatch done = new CountDownLatch(1);
        long lastSoFar;
        long total;
        boolean succeeded;
        int code;

        @Override
        public void onProgress(long soFar, long total) {
            lastSoFar = soFar;
            this.total = total;
        }

        @Override
        public void onDownloadFinished(boolean bSucceeded, int code, String msg) {
            succeeded = bSucceeded;
            this.code = code;
            done.countDown();
        }
    }

    @Test
    public void writesTheFileAndReportsProgressToTheEnd() throws Exception {
        // The splash directory does not exist under the fresh temporary root, so the download has
        // to create it.
        File target = new File(tmp.getRoot(), "splash/video.mp4");
        Result result = new Result();
        new FileDownloader(RuntimeEnvironment.getApplication(), url("/splash.mp4"), target.getPath(), result).start();

        // Waits at most 10 s, so a missing finish callback fails here instead of hanging the test.
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        assertTrue(result.succeeded);
        assertEquals(body.length, result.total);
        // Progress must end at the full length, equal to the reported total.
        assertEquals(body.length, result.lastSoFar);
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void aMissingFileFailsWithTheHttpCode() throws Exception {
        File target = new File(tmp.getRoot(), "missing.mp4");
        Result result = new Result();
        // No context is registered for /missing.mp4, so HttpServer answers 404 on its own.
        new FileDownloader(RuntimeEnvironment.getApplication(), url("/missing.mp4"), target.getPath(), result).start();

        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        assertFalse(result.succeeded);
        assertEquals(404, result.code);
        // A failed download must leave no file at the target path.
        assertFalse(target.exists());
    }
}

/*
 * Serves files from a local HttpServer and checks which DownloadSampleFile.download callback
 * fires. A path ending in .zip gets a zip holding one three-byte sample.yuv entry, and any other
 * path gets two bytes. The zip test expects the unzip callback, with the target folder, the
 * entry's name and the unpacked file on disk, and no download-success report. The plain-file test
 * expects the download callback with the saved path. A one-count latch lets each test wait up to
 * ten seconds for the first callback, whichever thread delivers it.
 */
package com.tencent.now.app.switchsvr;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The media test's sample: a zip is reported once unpacked, a plain file once downloaded. */
@RunWith(RobolectricTestRunner.class)
public class DownloadSampleFileTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;

    @Before
    public void serve() throws IOException {
        // The zip is built in memory before each test, so the server never reads from disk.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("sample.yuv"));
            out.write(new byte[] {1, 2, 3});
            out.closeEntry();
        }
        final byte[] zipBytes = zip.toByteArray();
        // Port 0 lets the system choose a free port; tests read it back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The body is chosen by the path's suffix alone; query strings and host play no
                // part.
                byte[] body = exchange.getRequestURI().getPath().endsWith(".zip") ? zipBytes : new byte[] {9, 9};
                // The length is given exactly, so the response is sent with a fixed length instead
                // of chunked.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    @After
    public void stop() {
        // A zero delay closes the server at once after each test.
        server.stop(0);
    }

    /**
     * Records what each callback received. Any of the three counts the latch down, so the first
     * call ends the wait and later ones only overwrite fields.
     */
    private static class Result implements MDownloadSampleFileListener {
        final CountDownLatch done = new CountDownLatch(1);
        String downloaded;
        String unzippedPath;
        String[] files;

        @Override
        public void onDownloadSuccess(int aRet, String aFileName) {
            downloaded = aFileName;
            done.countDown();
        }

        @Override
        public void onDownloadFail(int aRet, String aMsg) {
            // A failure also releases the latch, so a failed download shows up as null fields in
            // the assertions, not as a ten-second timeout.
            done.countDown();
        }

        @Override
        public void onUnzipSuccess(int aRet, String aPath, String[] aFiles) {
            unzippedPath = aPath;
            files = aFiles;
            done.countDown();
        }
    }

    @Test
    public void zipIsUnpackedIntoTheFolderAndReportedOnce() throws Exception {
        String dir = folder.newFolder("AVTest").getPath();
        Result result = new Result();
        DownloadSampleFile.download("http://127.0.0.1:" + server.getAddress().getPort() + "/s.zip", dir, "s.zip", result);
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        assertEquals(dir, result.unzippedPath);
        assertTrue(Arrays.asList(result.files).contains("sample.yuv"));
        assertEquals(3, new File(dir, "sample.yuv").length());
        // Still null when the wait ended, so the zip was reported through the unzip callback and
        // not as a plain download.
        assertEquals(null, result.downloaded);
    }

    @Test
    public void plainFileIsReportedDownloaded() throws Exception {
        String dir = folder.newFolder("AVTest2").getPath();
        Result result = new Result();
        DownloadSampleFile.download("http://127.0.0.1:" + server.getAddress().getPort() + "/s.yuv", dir, "s.yuv", result);
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        // The saved path is the folder, a separator and the given file name.
        assertEquals(dir + File.separator + "s.yuv", result.downloaded);
        assertEquals(2, new File(result.downloaded).length());
    }
}

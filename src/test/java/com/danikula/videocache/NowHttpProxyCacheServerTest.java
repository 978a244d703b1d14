/*
 * Robolectric test that puts a local HTTP origin behind NowHttpProxyCacheServer and checks three
 * things in order. The first getProxyUrl must give a loopback proxy address, and the bytes read
 * through it must equal the origin's. Once the listener reports a finished cache file, that file
 * must hold the same bytes and getProxyUrl must return its file URI. startOrigin runs before the
 * test and stopOrigin after it; closing the origin socket is what ends the serving thread.
 */
package com.danikula.videocache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NowHttpProxyCacheServerTest {

    private final byte[] video = new byte[50000];
    private ServerSocket origin;

    @Before
    public void startOrigin() throws Exception {
        for (int i = 0; i < video.length; i++) {
            // Fills the video with a varying byte pattern, so a body that is cut short or
            // zero-filled fails the array comparisons.
            video[i] = (byte) (i * 31);
        }
        origin = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!origin.isClosed()) {
                    // try-with-resources closes each connection after one reply, which matches the
                    // Connection: close header. An exception from accept after stopOrigin closes
                    // the socket is swallowed, and the isClosed check then ends the loop.
                    try (Socket s = origin.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                        String first = in.readLine();
                        String line;
                        // Reads and drops headers up to the blank line that ends them, so the
                        // reply starts only after the whole request has been read.
                        while ((line = in.readLine()) != null && !line.isEmpty()) {
                        }
                        OutputStream out = s.getOutputStream();
                        out.write(("HTTP/1.1 200 OK\r\nContent-Type: video/mp4\r\nContent-Length: " + video.length
                                + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                        // Only GET receives the body. Any other method, such as HEAD, gets the
                        // same headers, including Content-Length, but no bytes.
                        if (first.startsWith("GET")) {
                            out.write(video);
                        }
                        out.flush();
                    } catch (Exception ignored) {
                    }
                }
            }
        });
        // Daemon thread, so it cannot keep the JVM alive while accept is still blocked.
        t.setDaemon(true);
        t.start();
    }

    @After
    public void stopOrigin() throws Exception {
        origin.close();
    }

    @Test
    public void servesTheVideoThroughTheProxyAndPlaysItFromItsFileOnceCached() throws Exception {
        // nanoTime in the path makes a URL that no earlier run has cached, so the first
        // getProxyUrl does not already return a file.
        String url = "http://127.0.0.1:" + origin.getLocalPort() + "/v/" + System.nanoTime() + ".mp4";
        NowHttpProxyCacheServer server = NowHttpProxyCacheServer.getInstance(RuntimeEnvironment.getApplication());
        // AtomicReference is used because the callback may run on another thread, and the polling
        // loop below must see the value it sets.
        final AtomicReference<File> saved = new AtomicReference<>();
        server.setListener(new NowhttpProxyServerListener() {
            @Override
            public void onCacheCompleted(String cachedUrl, File cacheFile) {
                saved.set(cacheFile);
            }

            @Override
            public void onCacheAvailable(String u, double percentsAvailable, long totalLength) {
            }

            @Override
            public void onError(Exception ex) {
            }
        });

        String proxyUrl = server.getProxyUrl(url);
        assertTrue(proxyUrl.startsWith("http://127.0.0.1:"));

        HttpURLConnection conn = (HttpURLConnection) new URL(proxyUrl).openConnection();
        assertEquals(200, conn.getResponseCode());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
        }
        assertArrayEquals(video, body.toByteArray());

        // Waits up to 5000 ms for onCacheCompleted, idling the main looper on each pass so any
        // callback posted there gets to run.
        long deadline = System.currentTimeMillis() + 5000;
        while (saved.get() == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(saved.get());
        assertTrue(saved.get().getName().endsWith(".mp4"));
        assertArrayEquals(video, Files.readAllBytes(saved.get().toPath()));

        // A video cached whole is played from its file, not through the proxy.
        assertEquals(Uri.fromFile(saved.get()).toString(), server.getProxyUrl(url));
    }
}

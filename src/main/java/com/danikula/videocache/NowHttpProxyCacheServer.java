/*
 * Runs a loopback HTTP server as a process-wide singleton. A daemon thread accepts player
 * connections and hands each one to an eight-thread pool, where the request is parsed, a FileCache
 * keyed by the URL's MD5 is opened and an HttpCacheTask serves it. preload() puts tasks without a
 * socket on the same pool. Tasks report back through a main-looper Handler, which forwards cache
 * completion, errors and progress to the single volatile listener. getProxyUrl() chooses between a
 * finished local file and the proxy address.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.danikula.videocache.cachefile.FileCache;
import com.danikula.videocache.cachefile.diskUsage.UnlimitedDiskUsage;
import com.danikula.videocache.http.HttpCacheTask;
import com.danikula.videocache.http.source.GetRequest;
import com.danikula.videocache.http.source.HttpUrlSource;
import com.danikula.videocache.util.ProxyCacheException;
import com.danikula.videocache.util.ProxyCacheUtils;
import com.tencent.component.core.log.LogUtil;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Local HTTP proxy between the video player and the video's origin. The player asks the proxy for
 * a video; each request becomes an HttpCacheTask that serves the bytes from the cache file and the
 * network and keeps what it reads. A video cached whole is played from its file directly.
 */
public class NowHttpProxyCacheServer {

    private static final String TAG = "video_cache_ProxyServer";
    private static final String PROXY_HOST = "127.0.0.1";
    /**
     * Guarded by the synchronized getInstance(); the first caller's context fixes the cache
     * directory.
     */
    private static NowHttpProxyCacheServer instance;

    private final File cacheRoot;
    private final ServerSocket serverSocket;
    private final int port;
    /**
     * Shared by request handling and preloads: at most eight run at once and the rest wait in the
     * queue, since each request's task runs to completion on its pool thread.
     */
    private final ExecutorService socketProcessor = Executors.newFixedThreadPool(8);
    /**
     * Ids start at 1 because incrementAndGet increments before returning.
     */
    private final AtomicInteger taskIds = new AtomicInteger();
    private volatile NowhttpProxyServerListener listener;

    /**
     * Task messages: 0 the task closed, 1 a video cached whole, 2 an error, 3 progress.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Read once, so a listener swapped or cleared by setListener mid-message isn't checked
            // and then called as two different objects.
            NowhttpProxyServerListener l = listener;
            switch (msg.what) {
                // Each what code implies the type of msg.obj used in the casts below; a mismatch
                // would throw on the main thread.
                case 0:
                    LogUtil.info(TAG, "task closed: " + ((HttpCacheTask) msg.obj).taskId);
                    break;
                case 1:
                    HttpCacheTask.FileObj fileObj = (HttpCacheTask.FileObj) msg.obj;
                    if (l != null) {
                        l.onCacheCompleted(fileObj.url, fileObj.file);
                    }
                    break;
                case 2:
                    if (l != null) {
                        l.onError((Exception) msg.obj);
                    }
                    break;
                case 3:
                    HttpCacheTask.TaskObj taskObj = (HttpCacheTask.TaskObj) msg.obj;
                    if (l != null) {
                        l.onCacheAvailable(taskObj.url, taskObj.percent, taskObj.totalLength);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public static synchronized NowHttpProxyCacheServer getInstance(Context context) {
        if (instance == null) {
            // The application context is used so that no Activity is kept alive by the singleton.
            instance = new NowHttpProxyCacheServer(new File(context.getApplicationContext().getCacheDir(), "video-cache"));
        }
        return instance;
    }

    private NowHttpProxyCacheServer(File cacheRoot) {
        this.cacheRoot = cacheRoot;
        try {
            // Port 0 lets the system choose a free port, which is read back below; binding to
            // loopback means only this device can connect.
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName(PROXY_HOST));
            port = serverSocket.getLocalPort();
        } catch (IOException e) {
            // The pool is shut down before the constructor fails, since no instance will own it.
            socketProcessor.shutdown();
            throw new IllegalStateException("Error starting local proxy server", e);
        }
        Thread waitThread = new Thread(new Runnable() {
            @Override
            public void run() {
                waitForRequest();
            }
        }, "video_cache_wait");
        // Daemon, so the accept loop doesn't keep the process alive.
        waitThread.setDaemon(true);
        waitThread.start();
    }

    /**
     * The address the player opens for url: the cached file when the video is cached whole, else
     * the proxy's address for it.
     */
    public String getProxyUrl(String url) {
        // Uses the same MD5 key as newCache(); a file named after the key plus .mp4 counts as a
        // whole cached video.
        File cached = new File(cacheRoot, ProxyCacheUtils.computeMD5(url) + ".mp4");
        if (cached.exists()) {
            return Uri.fromFile(cached).toString();
        }
        return String.format("http://%s:%d/%s", PROXY_HOST, port, ProxyCacheUtils.encode(url));
    }

    public void setListener(NowhttpProxyServerListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the start of url ahead of playing, without a player asking.
     */
    public void preload(String url) {
        try {
            FileCache cache = newCache(url);
            // There is nothing left to fetch, so the cache is closed to avoid holding its file
            // open.
            if (cache.isCompleted()) {
                cache.close();
                return;
            }
            socketProcessor.submit(new HttpCacheTask(new HttpUrlSource(url), cache, handler, taskIds.incrementAndGet()));
        } catch (ProxyCacheException e) {
            LogUtil.error(TAG, "preload failed: " + e.getMessage());
        }
    }

    private FileCache newCache(String url) throws ProxyCacheException {
        return new FileCache(cacheRoot, ProxyCacheUtils.computeMD5(url), new UnlimitedDiskUsage());
    }

    private void waitForRequest() {
        // The loop ends on interrupt or when accept() throws; either way, no new connections are
        // served afterwards.
        while (!Thread.currentThread().isInterrupted()) {
            try {
                final Socket socket = serverSocket.accept();
                // Handing the socket to the pool keeps this thread free to accept the next
                // connection.
                socketProcessor.submit(new Runnable() {
                    @Override
                    public void run() {
                        processSocket(socket);
                    }
                });
            } catch (IOException e) {
                LogUtil.error(TAG, "accept failed: " + e.getMessage());
                return;
            }
        }
    }

    private void processSocket(Socket socket) {
        try {
            GetRequest request = GetRequest.read(socket.getInputStream());
            LogUtil.info(TAG, "request to cache proxy: " + request.url + ", offset " + request.rangeOffset);
            // Runs the task directly on this pool thread rather than submitting it again.
            new HttpCacheTask(request, newCache(request.url), socket, handler, taskIds.incrementAndGet()).run();
        } catch (IOException | ProxyCacheException | IllegalArgumentException e) {
            LogUtil.error(TAG, "error processing request: " + e.getMessage());
            // Closing the socket on failure ends the player's connection instead of leaving it
            // open; errors from close are ignored.
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}

// Stand-in for the downloader SDK's client (com.tencent.txdownloader.client.DownLoaderClient):
// downloads over HttpURLConnection on a thread per download, keyed by URL; pause stops the transfer
// and resume goes on from the bytes already on disk (HTTP Range); speed limits the bytes a second
// (0 for none).
package com.tencent.txdownloader.client;

import com.tencent.txdownloader.core.IDownLoaderListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownLoaderClient {
    static final int RUNNING = 1, PAUSED = 2, DONE = 3, FAILED = 4, CANCELLED = 5;

    static class Task {
        String url;
        String path;
        int speed;
        volatile int state;
    }

    final Map<String, Task> tasks = new ConcurrentHashMap<>();
    volatile IDownLoaderListener listener;

    public void setListener(IDownLoaderListener listener) {
        this.listener = listener;
    }

    public void download(String url, String path, int priority, int speed) {
        Task t = new Task();
        t.url = url;
        t.path = path;
        t.speed = speed;
        tasks.put(url, t);
        start(t);
    }

    public void pause(String url) {
        Task t = tasks.get(url);
        if (t != null && t.state == RUNNING) {
            t.state = PAUSED;
        }
    }

    public void resume(String url) {
        Task t = tasks.get(url);
        if (t != null && t.state == PAUSED) {
            start(t);
        }
    }

    public void cancel(String url) {
        Task t = tasks.remove(url);
        if (t != null) {
            t.state = CANCELLED;
            new File(t.path).delete();
            notifyState(CANCELLED, t, 0);
        }
    }

    void start(final Task t) {
        t.state = RUNNING;
        notifyState(RUNNING, t, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                transfer(t);
            }
        }, "txdownloader").start();
    }

    void transfer(Task t) {
        File file = new File(t.path);
        HttpURLConnection conn = null;
        try {
            long have = file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(t.url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (have > 0) {
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                have = 0;
            } else if (status != HttpURLConnection.HTTP_PARTIAL) {
                fail(t, status);
                return;
            }
            long total = have + conn.getContentLength();
            long started = System.currentTimeMillis();
            long sent = 0;
            try (InputStream in = conn.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(have);
                out.seek(have);
                byte[] buf = new byte[8192];
                int n;
                while (t.state == RUNNING && (n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    have += n;
                    sent += n;
                    IDownLoaderListener l = listener;
                    if (l != null) {
                        l.onProgress(t.url, have, total > 0 ? (int) (have * 100 / total) : 0, 0);
                    }
                    if (t.speed > 0) {
                        long due = sent * 1000 / t.speed - (System.currentTimeMillis() - started);
                        if (due > 0) {
                            Thread.sleep(due);
                        }
                    }
                }
            }
            if (t.state == RUNNING) {
                t.state = DONE;
                tasks.remove(t.url);
                notifyState(DONE, t, 0);
            } else if (t.state == PAUSED) {
                notifyState(PAUSED, t, 0);
            }
        } catch (IOException | InterruptedException e) {
            fail(t, -1);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    void fail(Task t, int err) {
        t.state = FAILED;
        tasks.remove(t.url);
        notifyState(FAILED, t, err);
    }

    void notifyState(int state, Task t, int err) {
        IDownLoaderListener l = listener;
        if (l != null) {
            l.onStateChanged(state, t.url, t.path, err);
        }
    }
}

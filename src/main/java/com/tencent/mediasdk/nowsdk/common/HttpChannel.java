/*
 * Runs one HTTP GET per download call on a new thread and copies the body in 8 KB reads into the
 * ContentHandler. Copying ends on stop, at end of stream, or when the handler returns false;
 * connect, disconnect, timeout and error go to the INetSensor. The worker field is the busy flag:
 * download refuses while it is set, and transfer clears it under the same lock in its finally
 * block. stop only raises stopping and disconnects the open connection; the thread then ends on
 * its own and, because it was stopped, calls onStopComplete.
 */
package com.tencent.mediasdk.nowsdk.common;

import android.os.Handler;

import com.tencent.mediasdk.common.Logger;
import com.tencent.qt.framework.network.ContentHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Pulls one HTTP stream at a time on its own thread and hands each received chunk to a
 * ContentHandler, telling the INetSensor how the connection goes. A stream that sends nothing for
 * NOTHING_RECEIVED_MS after connecting is reported as a timeout (checked on the SDK's looper). After
 * stop, a new download can start once the old thread has ended (onStopComplete).
 */
public class HttpChannel {
    private static final String TAG = "AVTrace|HttpChannel";
    private static final int CONNECT_TIMEOUT_MS = 10000;
    static final long NOTHING_RECEIVED_MS = 5000;

    private INetSensor netSensor;
    /**
     * Non-null from download until the end of transfer; every method reads it as "a transfer is
     * running".
     */
    private volatile Thread worker;
    private volatile boolean stopping;
    private volatile HttpURLConnection connection;
    private volatile long receivedBytes;

    public void setOnNetSenserListener(INetSensor sensor) {
        netSensor = sensor;
    }

    /**
     * Synchronized with the finally block of transfer, so a new thread cannot start while the old
     * one is between clearing worker and reading stopping.
     */
    public synchronized void download(final String url, final ContentHandler handler) {
        if (worker != null) {
            Logger.warn(TAG, "download while a transfer is running: " + url);
            return;
        }
        stopping = false;
        receivedBytes = 0;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                transfer(url, handler);
            }
        }, "NowSdkHttpChannel");
        worker.start();
    }

    private void transfer(final String url, ContentHandler handler) {
        // Read once so every event of this transfer goes to the same sensor, even if
        // setOnNetSenserListener runs meanwhile.
        INetSensor sensor = netSensor;
        int code = -1;
        try {
            if (sensor != null) {
                sensor.onPrepareConnect(0L);
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(CONNECT_TIMEOUT_MS);
            code = conn.getResponseCode();
            if (sensor != null) {
                sensor.onConnected(0L, url, code);
            }
            // Posted only after the response code arrived, so the NOTHING_RECEIVED_MS window
            // counts from the answer, not from the connect attempt.
            watchNothingReceived(url);
            if (handler.prepare(code, conn.getContentLength())) {
                InputStream in = conn.getInputStream();
                byte[] buffer = new byte[8192];
                int n;
                // stopping is tested before each read, so at most the chunk of a read already in
                // progress reaches the handler after stop.
                while (!stopping && (n = in.read(buffer)) > 0) {
                    receivedBytes += n;
                    if (!handler.handle(buffer, 0, n)) {
                        break;
                    }
                }
                in.close();
            }
            if (sensor != null) {
                sensor.onPrepareDisconnect();
            }
            // complete gets the HTTP status even when prepare refused the body and nothing was
            // read.
            handler.complete(code, (int) receivedBytes);
            if (sensor != null) {
                sensor.onDisconnect(url, code, stopping ? "stopped" : "end of stream");
            }
        } catch (SocketTimeoutException e) {
            // Timeouts and I/O errors complete the handler with -1 instead of a status; the sensor
            // is told only when the failure did not come from stop.
            handler.complete(-1, (int) receivedBytes);
            if (sensor != null && !stopping) {
                sensor.onTimeout(url, String.valueOf(e.getMessage()));
            }
        } catch (IOException e) {
            handler.complete(-1, (int) receivedBytes);
            if (sensor != null && !stopping) {
                sensor.onError(1, code, String.valueOf(e));
            }
        } finally {
            // Takes and clears the shared connection first, so a later stop finds nothing left to
            // disconnect.
            HttpURLConnection conn = connection;
            connection = null;
            if (conn != null) {
                conn.disconnect();
            }
            boolean stopped;
            // Clearing worker and reading stopping under one lock pairs with stop: either stop saw
            // this worker and set stopping first, so onStopComplete follows, or it saw null and
            // returned.
            synchronized (this) {
                worker = null;
                stopped = stopping;
            }
            if (stopped && sensor != null) {
                sensor.onStopComplete();
            }
        }
    }

    private void watchNothingReceived(final String url) {
        Handler handler = LooperMgr.getInstance().getHandler();
        // Captures the worker thread so the delayed check ignores a later download that reuses
        // this channel.
        final Thread current = Thread.currentThread();
        if (handler == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                INetSensor sensor = netSensor;
                // Fires only if this same transfer is still running, was not stopped, and has
                // received no byte after NOTHING_RECEIVED_MS; without a looper from LooperMgr no
                // check is scheduled at all.
                if (worker == current && !stopping && receivedBytes == 0 && sensor != null) {
                    sensor.onTimeout(url, "nothing received");
                }
            }
        }, NOTHING_RECEIVED_MS);
    }

    /**
     * The lock is released before disconnecting, so transfer's finally block, which needs the
     * lock, is not held up by the disconnect.
     */
    public void stop() {
        synchronized (this) {
            if (worker == null) {
                return;
            }
            stopping = true;
        }
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * Turns false as soon as stop runs, while isCanDownload stays false until the thread has
     * really ended.
     */
    public boolean IsDownloading() {
        return worker != null && !stopping;
    }

    /** False while a stopped transfer has not ended yet. */
    public boolean isCanDownload() {
        return worker == null;
    }
}

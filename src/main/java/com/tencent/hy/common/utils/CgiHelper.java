/*
 * Runs HTTP requests to CGIs off the main thread and hands each result to a callback posted back
 * with ThreadCenter.postUITask. Both send and sendPBRequest go through fetch, which opens one
 * HttpURLConnection, POSTs a body if one is given, throws HttpStatusException for any status other
 * than 200, and buffers the whole answer. Before fetching, send builds the query with withQuery,
 * and afterwards it parses the bytes as JSON. Each request ends in one callback: send turns a
 * failure into a JSON object with retcode -1 and msg, and sendPBRequest reports the status code,
 * or -1, with null data.
 */
package com.tencent.hy.common.utils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Requests to the web CGIs on a background thread; the answer reaches the callback on the main
 * thread. A JSON CGI that can't be reached or answers no JSON is reported as retcode -1.
 */
public class CgiHelper {
    static final String logTag = "CgiHelper";
    /**
     * Milliseconds; fetch applies it separately to connecting and to each read, so a slow but
     * steady answer can take longer than this in total.
     */
    static final int TIMEOUT = 10000;

    public interface OnCgiResponse {
        /**
         * Called on the main thread, never with null: either the parsed answer or the retcode -1
         * object.
         */
        void onResponse(JSONObject response);
    }

    /** ret 0 with the answer's bytes, or the HTTP status (-1 when unreachable) with none. */
    public interface onCgiResponseByPB {
        void onResponse(int ret, byte[] data);
    }

    /** GETs url with the params in its query and hands on the JSON answer. */
    public static void send(final String url, final Map<String, String> params, final OnCgiResponse callback) {
        // fetch blocks for up to the timeouts, so it runs here on a background thread.
        ThreadCenter.postBackgroundTask(new Runnable() {
            @Override
            public void run() {
                JSONObject json;
                try {
                    byte[] body = fetch(withQuery(url, params), null);
                    json = new JSONObject(new String(body, "UTF-8"));
                } catch (IOException | JSONException e) {
                    LogUtil.error(logTag, url + " failed: " + e);
                    json = new JSONObject();
                    try {
                        json.put("retcode", -1);
                        // getMessage may be null; String.valueOf turns that into the text "null"
                        // so msg is still put.
                        json.put("msg", String.valueOf(e.getMessage()));
                    } catch (JSONException ignored) {
                    }
                }
                // json is assigned in two branches, so it is not effectively final; this copy lets
                // the anonymous Runnable capture it.
                final JSONObject response = json;
                ThreadCenter.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(response);
                    }
                });
            }
        });
    }

    /** POSTs the protobuf body to url (GETs it when body is null) and hands on the answer's bytes. */
    public static void sendPBRequest(final String url, final byte[] body, final onCgiResponseByPB callback) {
        ThreadCenter.postBackgroundTask(new Runnable() {
            @Override
            public void run() {
                int ret;
                byte[] data;
                try {
                    data = fetch(url, body);
                    ret = 0;
                } catch (HttpStatusException e) {
                    ret = e.status;
                    data = null;
                } catch (IOException e) {
                    LogUtil.error(logTag, url + " failed: " + e);
                    // -1 covers unreachable hosts, timeouts and read errors, and it cannot clash
                    // with a real HTTP status.
                    ret = -1;
                    data = null;
                }
                // Final copies for the UI Runnable, as in send.
                final int r = ret;
                final byte[] d = data;
                ThreadCenter.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(r, d);
                    }
                });
            }
        });
    }

    /**
     * Carries the HTTP status out of fetch so sendPBRequest can report it; send treats it like any
     * other IOException.
     */
    static class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status) {
            super("http " + status);
            this.status = status;
        }
    }

    static String withQuery(String url, Map<String, String> params) throws IOException {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * Blocks the calling thread; with body null the connection keeps its default GET.
     */
    static byte[] fetch(String url, byte[] body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            // Any status but 200 throws, including other 2xx codes such as 204.
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpStatusException(status);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // read returns -1 at end of stream; the whole answer is held in memory.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            // Runs on success and on every throw, so the connection is released even when the
            // status check fails.
            conn.disconnect();
        }
    }
}

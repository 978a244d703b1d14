/*
 * Sends GET, form POST and multipart upload requests through one shared OkHttp client. Each public
 * call builds a Request and passes it to send, which enqueues it and returns at once. The reply is
 * read on OkHttp's worker thread, and a successful body is parsed into a JSONObject. deliver then
 * posts the code and JSON to the main looper. The adapter is only used for logging and is
 * null-checked at each use, so requests also work before setComponentAdapter is called.
 */
package com.tencent.falco.base.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.http.HttpResponse;
import com.tencent.falco.base.libapi.http.UploadCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's HTTP client. Replies are parsed as JSON and handed back on the main thread with code 0,
 * or with the HTTP status, or -1 when the request or the parsing failed.
 */
public class HttpComponent implements HttpInterface {
    /**
     * Distinct from any HTTP status, so a caller can tell a transport or parsing failure from a
     * server error code.
     */
    public static final int ERR_NETWORK = -1;
    /**
     * One client serves every request, so all calls share its connection pool and dispatcher.
     */
    public OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper when the component is built, whatever thread builds it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public HttpComponentAdapter adapter;

    @Override
    public void setComponentAdapter(HttpComponentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void attachContext(Context c) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void get(String url, HttpResponse httpResponse) {
        send(new Request.Builder().url(url).get().build(), httpResponse);
    }

    @Override
    public void post(String url, Map<String, String> postParameterMap, HttpResponse httpResponse) {
        // A post is a form request with no extra headers.
        request(url, null, postParameterMap, httpResponse);
    }

    /**
     * Posts the parameters as a form, with the given headers.
     */
    public void request(String url, Map<String, String> headers, Map<String, String> params, HttpResponse httpResponse) {
        // A null params map gives an empty form body, which is still sent as a POST.
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        send(builder.build(), httpResponse);
    }

    @Override
    public void upload(String url, Map<String, String> postParameterMap, Map<String, String> filePathMap, final UploadCallback uploadCallback) {
        // FORM makes the whole body multipart/form-data, with text fields and files as separate
        // parts.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (postParameterMap != null) {
            for (Map.Entry<String, String> entry : postParameterMap.entrySet()) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        if (filePathMap != null) {
            for (Map.Entry<String, String> entry : filePathMap.entrySet()) {
                // The map value is a file path and its key the field name; e.g. "avatar" mapped to
                // "/sdcard/a.png" sends field avatar with filename a.png, read when OkHttp writes
                // the body.
                File file = new File(entry.getValue());
                body.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        // Wraps the upload callback so it gets the same code and JSON, on the main thread, as the
        // other requests.
        send(new Request.Builder().url(url).post(body.build()).build(), new HttpResponse() {
            @Override
            public void onResponse(int errCode, JSONObject jsonObject) {
                uploadCallback.onUploadResult(errCode, jsonObject);
            }
        });
    }

    public void send(final Request request, final HttpResponse httpResponse) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (adapter != null) {
                    adapter.getLog().e("HttpComponent", "request " + request.url() + " failed: " + e.getMessage());
                }
                deliver(httpResponse, ERR_NETWORK, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Starts as the failure code, so an IOException or JSONException that skips the
                // assignments below delivers -1 with null JSON.
                int code = ERR_NETWORK;
                JSONObject json = null;
                try {
                    // Only 2xx replies have their body read; e.g. a 404 is delivered as (404,
                    // null).
                    if (response.isSuccessful()) {
                        // A 2xx body that is empty or is a JSON array throws JSONException here,
                        // and the request ends with -1.
                        json = new JSONObject(response.body().string());
                        code = 0;
                    } else {
                        code = response.code();
                    }
                } catch (IOException | JSONException e) {
                    if (adapter != null) {
                        adapter.getLog().e("HttpComponent", "bad reply from " + request.url() + ": " + e.getMessage());
                    }
                } finally {
                    // Closing in finally releases the connection whether the body was read,
                    // skipped or failed to parse.
                    response.close();
                }
                // Outside the try, so each reply leads to exactly one delivery after the response
                // is closed.
                deliver(httpResponse, code, json);
            }
        });
    }

    public void deliver(final HttpResponse httpResponse, final int code, final JSONObject json) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                httpResponse.onResponse(code, json);
            }
        });
    }
}

/*
 * Adapts a falco HttpInterface to the open SDK's SimpleCoreHttpImpl, so core code can issue GET
 * requests through that HTTP component. The constructor registers a component adapter whose logger
 * discards every message. sendRequest then forwards each response's status code and JSON body to
 * the caller's callback. Nested relay classes do the same forwarding for HTTP, download and upload
 * callbacks; each holds its target in a public field that is set after construction, and drops the
 * event while that field is null.
 */
package com.tencent.ilivesdk.avmediaservice.bridge;

import android.content.Context;

import com.tencent.falco.base.libapi.http.DownloadCallback;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.http.HttpResponse;
import com.tencent.falco.base.libapi.http.UploadCallback;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.opensdk.reporterinterface.SimpleCoreDownloadCallback;
import com.tencent.ilive.opensdk.reporterinterface.SimpleCoreHttpImpl;
import com.tencent.ilive.opensdk.reporterinterface.SimpleCoreHttpResponse;
import com.tencent.ilive.opensdk.reporterinterface.SimpleCoreUploadCallback;

import org.json.JSONObject;

import java.io.File;

public class SimpleHttpInterfaceTransfer extends SimpleCoreHttpImpl {
    public HttpInterface httpInterface;

    /**
     * Every method is empty, so anything the HTTP component logs through this adapter is dropped.
     */
    public LogInterface log = new LogInterface() {

        @Override
        public void attachContext(Context context) {

        }

        @Override
        public void setLogAdapter(LogAdapter adapter) {

        }

        @Override
        public void v(String tag, String msg, Object... args) {

        }

        @Override
        public void d(String tag, String msg, Object... args) {

        }

        @Override
        public void i(String tag, String msg, Object... args) {

        }

        @Override
        public void w(String tag, String msg, Object... args) {

        }

        @Override
        public void e(String tag, String msg, Object... args) {

        }

        @Override
        public void printThrowable(Throwable tr) {

        }

        @Override
        public void logThrowable(Throwable tr) {

        }

        @Override
        public void logWithThrowable(String message, Throwable tr) {

        }

        @Override
        public void onDestroy() {

        }
    };


    public SimpleHttpInterfaceTransfer(HttpInterface httpInterface) {
        this.httpInterface = httpInterface;
        // With a null HttpInterface no adapter is installed, and sendRequest later does nothing,
        // so no response callback ever fires.
        if (this.httpInterface != null) {
            this.httpInterface.setComponentAdapter(new HttpInterface.HttpComponentAdapter() {
                @Override
                public LogInterface getLog() {
                    return log;
                }
            });
        }
    }


    @Override
    public void sendRequest(String url, SimpleCoreHttpResponse response) {
        if (httpInterface != null) {
            // Only GET is issued. When the caller passes a null response callback, the reply is
            // discarded.
            httpInterface.get(url, new HttpResponse() {
                @Override
                public void onResponse(int statusCode, JSONObject data) {
                    if (response != null) {
                        response.onResponse(statusCode, data);
                    }
                }
            });
        }
    }

    /**
     * Does the same forwarding as the anonymous callback in sendRequest, but its target is
     * assigned through the field instead of being captured.
     */
    public static class HttpResponseRelay implements HttpResponse {
        public SimpleCoreHttpResponse response;

        @Override
        public void onResponse(int statusCode, JSONObject data) {
            if (response != null) {
                response.onResponse(statusCode, data);
            }
        }
    }

    /**
     * Same forwarding as HttpResponseRelay.
     */
    public static class SecondHttpResponseRelay implements HttpResponse {
        public SimpleCoreHttpResponse response;

        @Override
        public void onResponse(int statusCode, JSONObject data) {
            if (response != null) {
                response.onResponse(statusCode, data);
            }
        }
    }

    /**
     * Same forwarding as HttpResponseRelay.
     */
    public static class ThirdHttpResponseRelay implements HttpResponse {
        public SimpleCoreHttpResponse response;

        @Override
        public void onResponse(int statusCode, JSONObject data) {
            if (response != null) {
                response.onResponse(statusCode, data);
            }
        }
    }

    /**
     * The download callback's onFail maps to the core callback's onError with the error code
     * unchanged. Progress and success pass through with their values as they are.
     */
    public static class DownloadCallbackRelay implements DownloadCallback {
        public SimpleCoreDownloadCallback downloadCallback;

        @Override
        public void onProgress(long current, long total, int percent) {
            if (downloadCallback != null) {
                downloadCallback.onProgress(current, total, percent);
            }
        }

        @Override
        public void onFail(int errorCode) {
            if (downloadCallback != null) {
                downloadCallback.onError(errorCode);
            }
        }

        @Override
        public void onSuccess(File result) {
            if (downloadCallback != null) {
                downloadCallback.onSuccess(result);
            }
        }
    }

    /**
     * Forwards the upload status code and JSON result unchanged.
     */
    public static class UploadCallbackRelay implements UploadCallback {
        public SimpleCoreUploadCallback uploadCallback;

        @Override
        public void onUploadResult(int statusCode, JSONObject result) {
            if (uploadCallback != null) {
                uploadCallback.onUploadResult(statusCode, result);
            }
        }
    }
}

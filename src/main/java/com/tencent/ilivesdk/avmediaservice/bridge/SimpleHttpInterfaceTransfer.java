package com.tencent.ilivesdk.avmediaservice.bridge;

import android.content.Context;

import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.http.HttpResponse;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.opensdk.reporterinterface.SimpleCoreHttpImpl;
import com.tencent.ilive.opensdk.reporterinterface.SimpleCoreHttpResponse;

import org.json.JSONObject;

/**
 * Routes core HTTP requests through an injected HttpInterface. All HTTP-component logging is
 * discarded.
 */
public class SimpleHttpInterfaceTransfer extends SimpleCoreHttpImpl {
    public HttpInterface httpInterface;

    /**
     * This no-op logger is handed to the HTTP component. It is a field initializer, so it is
     * already set when the constructor's adapter returns it.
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
        // A null interface skips setting the adapter, and later requests are dropped.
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
}

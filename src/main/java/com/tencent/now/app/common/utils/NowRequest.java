/*
 * Offers two things: a failed HTTP status is logged and reported, and okhttp requests are built
 * through a chained wrapper. reportErrorCode sends a report with module "http", action "error" and
 * the code in obj1. Builder passes each call straight to okhttp's Request.Builder and returns
 * itself.
 */
package com.tencent.now.app.common.utils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.framework.report.ReportTask;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * HTTP requests of program N to its web servers (uploads, room switch): built like okhttp's
 * requests. A failed answer's status code is reported.
 */
public class NowRequest {
    private static final String TAG = "NowRequest";

    public static void reportErrorCode(int errorCode) {
        LogUtil.error(TAG, "http request failed, code=" + errorCode);
        new ReportTask().setModule("http").setAction("error").putInt("obj1", errorCode).report();
    }

    public static class Builder {
        private final Request.Builder builder = new Request.Builder();

        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        public Builder header(String name, String value) {
            builder.header(name, value);
            return this;
        }

        /**
         * Replaces every header set so far, so calling this after header() drops those headers.
         */
        public Builder headers(Headers headers) {
            builder.headers(headers);
            return this;
        }

        public Builder post(RequestBody body) {
            builder.post(body);
            return this;
        }

        /**
         * okhttp throws here if url was never set.
         */
        public Request build() {
            return builder.build();
        }
    }
}

package com.tencent.ilivesdk.avmediaservice.bridge;

import com.tencent.falco.base.libapi.http.HttpResponse;
import com.tencent.ilive.opensdk.reporterinterface.SimpleCoreHttpResponse;

import org.json.JSONObject;

/**
 * Forwards the status code and JSON body unchanged. If response is unset, the result is dropped.
 */
public class SimpleHttpInterfaceTransfer$5 implements HttpResponse {
    public SimpleCoreHttpResponse response;

    @Override
    public void onResponse(int statusCode, JSONObject data) {
        if (response != null) {
            response.onResponse(statusCode, data);
        }
    }
}

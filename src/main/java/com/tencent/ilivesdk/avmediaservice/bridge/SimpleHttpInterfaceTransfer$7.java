package com.tencent.ilivesdk.avmediaservice.bridge;

import com.tencent.falco.base.libapi.http.UploadCallback;
import com.tencent.ilive.opensdk.reporterinterface.SimpleCoreUploadCallback;

import org.json.JSONObject;

/**
 * Forwards the upload status and JSON result. If uploadCallback is unset, the result is dropped.
 */
public class SimpleHttpInterfaceTransfer$7 implements UploadCallback {
    public SimpleCoreUploadCallback uploadCallback;

    @Override
    public void onUploadResult(int statusCode, JSONObject result) {
        if (uploadCallback != null) {
            uploadCallback.onUploadResult(statusCode, result);
        }
    }
}

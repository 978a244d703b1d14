/*
 * Receives the outcome of an upload: a result code and the JSON reply.
 */
package com.tencent.falco.base.libapi.http;

import org.json.JSONObject;

public interface UploadCallback {
    void onUploadResult(int statusCode, JSONObject result);
}

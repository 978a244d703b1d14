/*
 * Provides an empty onUploadResult handler taking an error code and JSON object.
 */
package com.tencent.ilive.opensdk.reporterinterface;

import org.json.JSONObject;

public class SimpleCoreUploadCallback implements ICoreUploadCallback {

    public void onUploadResult(int errCode, JSONObject jsonObject) {
    }
}

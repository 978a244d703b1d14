/*
 * Provides an empty onResponse handler receiving an error code and JSON result.
 */
package com.tencent.ilive.opensdk.reporterinterface;

import org.json.JSONObject;

public class SimpleCoreHttpResponse implements ICoreHttpResponse {

    public void onResponse(int errCode, JSONObject resultData) {
    }
}

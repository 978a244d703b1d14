/*
 * Receives an HTTP result as an int error code plus a JSON body.
 */
package com.tencent.falco.base.libapi.http;

import org.json.JSONObject;

public interface HttpResponse {
    public void onResponse(int errCode, JSONObject jsonObject);
}

/*
 * The result of a cover upload: success with report parameters, or failure.
 */
package com.tencent.ilivesdk.coverservice_interface;

import org.json.JSONObject;

public interface UploadCoverCallback {
    void onSuccess(JSONObject aiReportParams);

    void onFail();
}

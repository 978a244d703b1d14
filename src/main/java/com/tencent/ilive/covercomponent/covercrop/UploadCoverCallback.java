package com.tencent.ilive.covercomponent.covercrop;

import org.json.JSONObject;

/**
 * The answer to a cover upload; data holds the uploaded image's "url" and "timestamp".
 */
public interface UploadCoverCallback {
    void onUploadSuccess(JSONObject data);

    void onUploadFail();
}

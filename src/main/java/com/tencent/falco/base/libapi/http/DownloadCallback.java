/*
 * Receives a download's outcome: the saved file, progress values, or an int error code.
 */
package com.tencent.falco.base.libapi.http;

import java.io.File;

public interface DownloadCallback {

    void onSuccess(File file);

    void onProgress(long current, long total, int progress);

    void onFail(int errorCode);

}

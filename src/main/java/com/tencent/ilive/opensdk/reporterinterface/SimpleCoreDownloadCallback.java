/*
 * Provides empty progress, success and error handlers for downloads, so a subclass can override
 * any subset of them.
 */
package com.tencent.ilive.opensdk.reporterinterface;

import java.io.File;

public class SimpleCoreDownloadCallback implements ICoreDownloadCallback {

    public void onProgress(long curr, long total, int progress) {
    }

    public void onSuccess(File file) {
    }

    public void onError(int errCode) {
    }
}

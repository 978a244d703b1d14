package com.tencent.ilivesdk.avmediaservice.bridge;

import com.tencent.falco.base.libapi.http.DownloadCallback;
import com.tencent.ilive.opensdk.reporterinterface.SimpleCoreDownloadCallback;

import java.io.File;

/**
 * Adapts download events. The failure code is passed to onError, and progress values go through
 * unchanged.
 */
public class SimpleHttpInterfaceTransfer$6 implements DownloadCallback {
    public SimpleCoreDownloadCallback downloadCallback;

    @Override
    public void onProgress(long current, long total, int percent) {
        if (downloadCallback != null) {
            downloadCallback.onProgress(current, total, percent);
        }
    }

    @Override
    public void onFail(int errorCode) {
        if (downloadCallback != null) {
            downloadCallback.onError(errorCode);
        }
    }

    @Override
    public void onSuccess(File result) {
        if (downloadCallback != null) {
            downloadCallback.onSuccess(result);
        }
    }
}

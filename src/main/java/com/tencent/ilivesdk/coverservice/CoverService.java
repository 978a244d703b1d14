package com.tencent.ilivesdk.coverservice;

import android.content.Context;

import com.tencent.ilivesdk.coverservice_interface.CoverServiceInterface;
import com.tencent.ilivesdk.coverservice_interface.UploadCoverCallback;

/**
 * Uploads the live's cover. The tree holds no cover-upload command or address of the live SDK
 * (program N's own picture upload, CoverUpdater, speaks another protocol), so an upload fails and
 * the prepare page keeps its cover.
 */
public class CoverService implements CoverServiceInterface {
    @Override
    public void attachContext(Context c) {
    }

    @Override
    public void uploadCover(String path, String roomId, String extra, UploadCoverCallback callback) {
        if (callback != null) {
            callback.onFail();
        }
    }

    @Override
    public void onDestroy() {
    }
}

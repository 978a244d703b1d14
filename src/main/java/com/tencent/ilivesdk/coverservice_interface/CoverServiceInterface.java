package com.tencent.ilivesdk.coverservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface CoverServiceInterface extends ServiceBaseInterface {
    /**
     * Uploads the cover file at path for the live roomId; extra goes along as the upload's extra.
     */
    void uploadCover(String path, String roomId, String extra, UploadCoverCallback callback);
}

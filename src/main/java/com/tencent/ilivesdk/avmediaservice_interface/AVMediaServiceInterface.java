/*
 * Entry point of the media service: it takes the host adapter, initialises with a result callback,
 * starts and stops the SDK, and exposes beauty status, preview and record parts.
 */
package com.tencent.ilivesdk.avmediaservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface AVMediaServiceInterface extends ServiceBaseInterface {
    /**
     * Declares no members.
     */
    interface AVMediaSdkType{}

    void setAdapter(AVMediaServiceAdapter adapter);
    void init(AvInitCallBack callBack);

    void startSdk();
    void stopSdk();

    MediaBeautyStatusInterface getBeautyStatus();
    AVMediaPreviewInterface getPreview();
    AVMediaRecordInterface getRecord();
}

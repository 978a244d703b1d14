/*
 * Recording side of the media service: start and stop capture into a View, switch cameras, change
 * gear, and run an upload-rate estimate. It also declares the listener interfaces for gear
 * changes, rate results and stalls.
 */
package com.tencent.ilivesdk.avmediaservice_interface;

import android.content.Context;
import android.view.View;

import com.tencent.ilivesdk.avmediaservice_interface.model.AVMediaRequestInfo;

public interface AVMediaRecordInterface extends MediaBaseInterface {


    void startRecord(Context context, View view, MediaBaseInterface.IPlayerStatusNotify callback, int mode);
    void stopRecord();
    void setRequestInfo(AVMediaRequestInfo info);
    void switchCamera();
    void changeAnchorGear(long roomId, long sdkAppId, int gear, int caller, OnChangeAnchorGearListener callback);
    void setCatonListener(CatonListener listener);
    /**
     * Results come through IRateEstimateStatusCallback, the type AVRateEstimateUtil stores per
     * queued task and forwards each estimate outcome to.
     */
    void startRateEstimate(IRateEstimateStatusCallback callback);
    MediaBeautyInterface getBeauty();
    int getRecordState();

    interface OnChangeAnchorGearListener {
        void onComplete(int retCode, String retMessage);
    }

    /**
     * One of the three methods is called per estimate outcome: measured speed, error codes, or
     * timeout.
     */
    interface IRateEstimateStatusCallback{
        void onComplete(long upload_speed);
        void onError(int curl_error_code, int http_respones_code);
        void onTimeOut();
    }

    interface CatonListener {
        void onCaton();
    }
}

package com.tencent.mediasdk.nowsdk.video;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.nowsdk.tools.QTContext;

/**
 * The Now SDK's camera side; CheckLog writes to the log which cameras the device offers.
 */
public class CameraCapture {
    private static final String TAG = "AVTrace|CameraCapture";

    public static void CheckLog() {
        Context context = QTContext.getContext();
        boolean hasCamera = context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        Logger.info(TAG, "camera feature=" + hasCamera + " cameras=" + (hasCamera ? Camera.getNumberOfCameras() : 0));
    }
}

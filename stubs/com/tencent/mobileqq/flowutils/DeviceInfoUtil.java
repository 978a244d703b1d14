// Stand-in for the QQ libraries' device helper (com.tencent.mobileqq.flowutils.DeviceInfoUtil):
// whether the camera can be used, found by opening it and letting it go again.
package com.tencent.mobileqq.flowutils;

import android.hardware.Camera;

public class DeviceInfoUtil {
    @SuppressWarnings("deprecation")
    public static boolean getCameraIsCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}

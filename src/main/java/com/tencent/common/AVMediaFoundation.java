/*
 * Holds the process-wide media foundation singleton and shared capture settings as static fields,
 * and hands out recorder factories. getInstance records the requested type and, for type 1 only,
 * lazily builds one AVFoundationForOpenSdk that later calls reuse; any other type returns null.
 * The base getDeviceManager returns null, leaving the subclass to supply a real one.
 */
package com.tencent.common;

import com.tencent.base.LogUtils;
import com.tencent.common.recorder.MovieRecorder;
import com.tencent.interfaces.CommonParam;
import com.tencent.interfaces.IAVService;
import com.tencent.interfaces.IDeviceManager;
import com.tencent.interfaces.IRecorder;

public class AVMediaFoundation implements IAVService{
    public static AVMediaFoundation foundation;
    public static int foundationType = 1;
    public static CommonParam.CameraCaptureParameter cameraParameter = new CommonParam.CameraCaptureParameter();
    public static int captureMode = 1;
    public static int captureLevel = 3;

    public IDeviceManager getDeviceManager(){
        return null;
    }

    /**
     * Makes the screen recorders the record service drives, a new one per createRecorder.
     */
    public RecorderFactory getRecorderFactory() {
        return new RecorderFactory();
    }

    public static class RecorderFactory {
        public IRecorder createRecorder() {
            return new MovieRecorder();
        }
    }

    /**
     * The instance is created once and kept in the static field, so later type 1 calls return the
     * same object.
     */
    public static AVMediaFoundation getInstance(int foundationType) {
        // The static type is overwritten even when the call then returns null; for example
        // getInstance(2) sets foundationType to 2 and returns null, while any existing foundation
        // stays in place.
        AVMediaFoundation.foundationType = foundationType;
        if (foundationType == 1) {
            LogUtils.getLogger().debug("OpenSdk|AVMediaFoundation" , "AVMediaFoundation---instance---mFoundationForOpenSdk---");
            if (foundation == null) {
                foundation = new AVFoundationForOpenSdk();
            }

            return AVMediaFoundation.foundation;
        }
        return null;
    }

}

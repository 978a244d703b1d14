/*
 * Supplies the device manager for foundation type 1 by loading an implementation class
 * reflectively when constructed, and exposes it only if that object implements IDeviceManager.
 */
package com.tencent.common;

import com.tencent.base.LogUtils;
import com.tencent.interfaces.IDeviceManager;

public class AVFoundationForOpenSdk extends AVMediaFoundation {

    public Object wrapper = null;
    public AVFoundationForOpenSdk() {
        try {
            // Needs a public no-argument constructor; any failure (class missing, no such
            // constructor, constructor throwing) lands in the catch below, leaving wrapper null so
            // getDeviceManager returns null.
            wrapper = Class.forName("com.tencent.impl.Wrapper")
                    .getConstructor().newInstance();

            LogUtils.getLogger().info("OpenSdk|AVFoundationForOpenSdk", "aabbcc  new AVFoundationForOpenSdk loadAVConfig ");

        } catch (Exception e) {
            LogUtils.getLogger().error("OpenSdk|AVFoundationForOpenSdk" , e.getMessage() + "");
            LogUtils.getLogger().error("OpenSdk|AVFoundationForOpenSdk" , "create AVFoundationForOpenSdk error");
        }

    }

    @Override
    public IDeviceManager getDeviceManager() {
        if (wrapper != null && (wrapper instanceof IDeviceManager)) {
            return (IDeviceManager) wrapper;
        }
        return null;
    }

}

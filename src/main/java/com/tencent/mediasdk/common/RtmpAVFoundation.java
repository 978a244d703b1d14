/*
 * Uses one RTMP wrapper as both receiver and device manager. No sender is offered, since
 * getSenderManager always returns null, and applyAVConfig does nothing. The publish flag given to
 * the constructor is passed straight to the wrapper.
 */
package com.tencent.mediasdk.common;

import com.tencent.mediasdk.interfaces.IDeviceManager;
import com.tencent.mediasdk.interfaces.IReceiverManager;
import com.tencent.mediasdk.interfaces.ISenderManager;
import com.tencent.mediasdk.opensdkrtmp.OpenSdkRtmpWrapper;

class RtmpAVFoundation extends AVMediaFoundation {

    protected OpenSdkRtmpWrapper rtmpWrapper = null;

    RtmpAVFoundation(boolean bPublish){
        rtmpWrapper = new OpenSdkRtmpWrapper(bPublish);
    }

    @Override
    protected void applyAVConfig() {

    }

    @Override
    public IReceiverManager getReceiverManager() {
        return  rtmpWrapper;
    }

    @Override
    public ISenderManager getSenderManager() {
        return null;
    }

    @Override
    public IDeviceManager getDeviceManager() {
        return rtmpWrapper;
    }

    @Override
    public String getSdkVersion() { return rtmpWrapper != null ? rtmpWrapper.getVersion() : "rtmp_ver_unknown"; }

}

/*
 * Backs the media foundation with this SDK's own receiver, sender and device classes. The
 * constructor sets up shared context and looper state before any manager is handed out. The
 * receiver and sender are created on their first request, and the same object is returned
 * afterwards, while the device manager comes from a process-wide instance.
 */
package com.tencent.mediasdk.common;

import com.tencent.mediasdk.interfaces.IDeviceManager;
import com.tencent.mediasdk.interfaces.IReceiverManager;
import com.tencent.mediasdk.interfaces.ISenderManager;
import com.tencent.mediasdk.nowsdk.common.LooperMgr;
import com.tencent.mediasdk.nowsdk.tools.AVConfig;
import com.tencent.mediasdk.nowsdk.tools.QTContext;
import com.tencent.mediasdk.nowsdk.video.CameraCapture;
import com.tencent.mediasdk.nowsdk.video.Receiver;
import com.tencent.mediasdk.nowsdk.video.SenderforNow;
import com.tencent.mediasdk.nowsdk.voice.DeviceMgr;

class NowAVFoundation extends AVMediaFoundation {

    protected IReceiverManager receiverManager = null;
    protected ISenderManager senderManager = null;
    NowAVFoundation(){
        QTContext.init();
        LooperMgr.getInstance().init();
        CameraCapture.CheckLog();
    }

    @Override
    protected void applyAVConfig() {
        // Passes the inherited profile to the global AVConfig.
        AVConfig.loadProfile(profile);
    }

    @Override
    public IReceiverManager getReceiverManager() {
        if( receiverManager == null )
            receiverManager = new Receiver();
        return receiverManager;
    }

    @Override
    public ISenderManager getSenderManager() {
        if( senderManager == null )
            senderManager = new SenderforNow();
        return senderManager;
    }

    @Override
    public IDeviceManager getDeviceManager() {
        return DeviceMgr.instance();
    }

    @Override
    public String getSdkVersion() { return  "Now1.16"; }

}

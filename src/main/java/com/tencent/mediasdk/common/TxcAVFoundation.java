/*
 * Uses one player wrapper as both receiver and device manager and leaves the other roles to what
 * it inherits.
 */
package com.tencent.mediasdk.common;

import com.tencent.mediasdk.interfaces.IDeviceManager;
import com.tencent.mediasdk.interfaces.IReceiverManager;
import com.tencent.mediasdk.txcplayersdk.TXCPlayerSDKWrapper;

class TxcAVFoundation extends AVMediaFoundation {

    protected TXCPlayerSDKWrapper txcPlayerWrapper = null;

    public TxcAVFoundation(){
        txcPlayerWrapper = new TXCPlayerSDKWrapper();
        // Runs after the wrapper is assigned, so the logged version comes from the wrapper and not
        // from the fallback text.
        Logger.info("AVMediaFoundation","TXC version:"+getSdkVersion());
    }

    @Override
    public IReceiverManager getReceiverManager() {
        return  txcPlayerWrapper;
    }

    @Override
    public IDeviceManager getDeviceManager() {
        return txcPlayerWrapper;
    }

    @Override
    public String getSdkVersion() { return txcPlayerWrapper != null ? txcPlayerWrapper.getVersion() : "txc_ver_unknown"; }

}

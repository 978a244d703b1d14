/*
 * Implements IRtcInitCallback with an onInitialized that does nothing.
 */
package com.tencent.ilive.opensdk.callbacks;

import com.tencent.ilive.opensdk.coreinterface.IRtcInitCallback;

public class RtcInitCallback implements IRtcInitCallback {
    @Override
    public void onInitialized() {

    }
}

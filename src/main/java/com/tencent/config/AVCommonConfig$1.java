package com.tencent.config;

/**
 * Runnable that notifies a listener that loading has finished.
 */
public class AVCommonConfig$1 implements Runnable {
    public AVCommonConfig.IAVConfigListener listener;

    @Override
    public void run() {
        // The field is read once, so the null check and the call use the same listener.
        AVCommonConfig.IAVConfigListener listener = this.listener;
        if (listener != null) {
            listener.onConfigLoaded();
        }
    }
}

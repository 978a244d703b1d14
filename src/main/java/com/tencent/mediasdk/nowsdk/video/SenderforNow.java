package com.tencent.mediasdk.nowsdk.video;

import com.tencent.mediasdk.interfaces.ISenderManager;

/**
 * The Now SDK's sending side. Its sender reads the capture settings from AVConfig when it starts,
 * so there is nothing to load ahead.
 */
public class SenderforNow implements ISenderManager {
    @Override
    public void loadAVConfig() {
    }
}

package com.tencent.ilivesdk.avmediaservice.bridge;

import com.tencent.ilivesdk.opengl.interfaces.IGLRender;

/**
 * Forwards render life-cycle events. coreListener must be set before any event, because it is not
 * null-checked.
 */
public class VideoRender360Transfer$1 implements IGLRender.IRenderLifeListener {
    public com.tencent.ilive.opensdk.coreinterface.IGLRender.IRenderLifeListener  coreListener;
    @Override
    public void onCreate() {
        coreListener.onCreate();
    }

    @Override
    public void onDestroy() {
        coreListener.onDestroy();
    }

    @Override
    public void onDraw() {
        coreListener.onDraw();
    }
}

package com.tencent.ilivesdk.opengl.interfaces;

/**
 * A video render drawn on a GL view. Its life-cycle listeners hear when the GL surface is created,
 * drawn and destroyed.
 */
public interface IGLRender {

    interface IRenderLifeListener {
        void onCreate();

        void onDestroy();

        void onDraw();
    }
}

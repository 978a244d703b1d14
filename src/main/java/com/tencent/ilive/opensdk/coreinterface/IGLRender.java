/*
 * Holds the listener told when a GL render is created, drawn or destroyed.
 */
package com.tencent.ilive.opensdk.coreinterface;

public interface IGLRender {

    interface IRenderLifeListener {
        void onCreate();

        void onDestroy();

        void onDraw();
    }
}

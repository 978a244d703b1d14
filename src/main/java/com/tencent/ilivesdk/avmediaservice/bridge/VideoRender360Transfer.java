/*
 * Binds the open SDK's SimpleVideoRender360 to the OpenGL module's VideoRender360. Its factory
 * creates a new wrapper per call, and its relay forwards render life events to a core listener.
 */
package com.tencent.ilivesdk.avmediaservice.bridge;

import com.tencent.ilive.opensdk.bridgeinterface.SimpleVideoRender360;
import com.tencent.ilive.opensdk.coreinterface.IGLRenderFactory;
import com.tencent.ilivesdk.opengl.data.RenderFrame;
import com.tencent.ilivesdk.opengl.interfaces.IGLRender;
import com.tencent.ilivesdk.opengl.render.VideoRender360;

public class VideoRender360Transfer extends SimpleVideoRender360 {

    /**
     * Static, so one RenderFrame is shared by every instance of this class.
     */
    public static volatile RenderFrame renderFrame = new RenderFrame();

    /**
     * Each wrapper owns its own VideoRender360, unlike the shared renderFrame.
     */
    public VideoRender360 renderer = new VideoRender360();

    static public class CreateGLRender implements IGLRenderFactory {

        @Override
        public Object createRender() {
            return new VideoRender360Transfer();
        }

    }

    public static class RenderLifeRelay implements IGLRender.IRenderLifeListener {
        /**
         * Must be set before any event arrives, since each callback calls it without a null check.
         */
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
}

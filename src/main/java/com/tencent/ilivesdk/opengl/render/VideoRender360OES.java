/*
 * Holds a 360-degree OES render target, and in SurfaceTextureRelay keeps its surface and
 * surfaceTexture in step with the texture's lifecycle while passing each event to the listeners.
 * On creation the relay stores both objects before calling onCreate on each listener. On destroy
 * it nulls them before calling onDestroy. Each available frame becomes one onDraw per listener.
 * Unlike the GL relays, destroy leaves the listener list intact, so the same listeners hear the
 * next creation.
 */
package com.tencent.ilivesdk.opengl.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.ilivesdk.opengl.data.ImageData;
import com.tencent.ilivesdk.opengl.interfaces.IGLRender;
import com.tencent.ilivesdk.opengl.interfaces.IGLRenderOES;
import com.tencent.ilivesdk.opengl.interfaces.ISurfaceTextureRenderListener;

import java.util.ArrayList;

/**
 *
 * 360度渲染类
 *
 *
 */
public class VideoRender360OES implements IGLRenderOES
{
    // 父布局
    public FrameLayout parentLayout = null;

    public View renderView = null;

    // 当前上下文
    public Context context = null;

    // 监听数组
    public ArrayList<IGLRender.IRenderLifeListener> listeners = new ArrayList<IGLRender.IRenderLifeListener>();

    public ImageData imageData = null;

    /**
     * SurfaceTextureRelay sets surface and surfaceTexture on creation and clears them on destroy,
     * without taking this lock.
     */
    public Object lock = new Object();

    public int state = 0;

    // surface
    public Surface surface;

    // savedTexture
    public SurfaceTexture surfaceTexture;

    public static class SurfaceTextureRelay implements ISurfaceTextureRenderListener {
        public VideoRender360OES render;

        @Override
        public void onSurfaceTextureCreated(
                Surface surface,
                SurfaceTexture surfaceTexture){
            // Stored before notifying, so an onCreate handler can already read surface and
            // surfaceTexture from the render.
            render.surface = surface;
            render.surfaceTexture = surfaceTexture;

            LogUtils.info("Render|VideoRender360OES", "video SurfaceTexutre create in");

            if (render.listeners != null) {
                for (int i = 0; i < render.listeners.size(); i++) {
                    render.listeners.get(i).onCreate();
                }
            }
        }

        @Override
        public void onDestroy()
        {
            LogUtils.info("Render|VideoRender360OES", "video SurfaceTexutre onDestroy in");
            // Nulled before onDestroy runs, so listeners see no surface while handling it.
            render.surface = null;
            render.surfaceTexture = null;

            if (render.listeners != null) {
                for (int i = 0; i < render.listeners.size(); i++) {
                    render.listeners.get(i).onDestroy();
                }
            }
        }

        @Override
        public void onFrameAvailable(long surfaceTextureHandle)
        {
            // The texture handle is not passed on; each listener gets a bare onDraw.
            if (render.listeners != null) {
                for (int i = 0; i < render.listeners.size(); i++) {
                    render.listeners.get(i).onDraw();
                }
            }
        }
    }
}

/*
 * An ordinary OES render target whose SurfaceTextureRelay copies the created Surface and
 * SurfaceTexture into the render, clears them on destroy, and forwards create, destroy and frame
 * events to each listener in list order. Fields are set before onCreate and cleared before
 * onDestroy, so listeners see the state that matches the event. The relay's render must be set
 * before the texture calls it. Destroy keeps the listener list for the next creation.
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
 * 普通渲染类
 *
 *
 */
public class VideoRenderOES implements IGLRenderOES
{
    // 父布局
    public FrameLayout parentLayout = null;

    public View renderView = null;

    // 当前上下文
    public Context context = null;

    public ImageData imageData = null;

    public Object lock = new Object();

    // surface
    public Surface surface;

    // savedTexture
    public SurfaceTexture surfaceTexture;

    /**
     * Set by SurfaceTextureRelay on the first drawn frame so that only the first update is logged.
     * No code here resets it.
     */
    public boolean frameUpdated = false;

    // 监听数组
    public ArrayList<IGLRender.IRenderLifeListener> listeners = new ArrayList<IGLRender.IRenderLifeListener>();

    public int state = 0;

    public static class SurfaceTextureRelay implements ISurfaceTextureRenderListener {
        public VideoRenderOES render;

        @Override
        public void onSurfaceTextureCreated(
                Surface surface,
                SurfaceTexture surfaceTexture){
            LogUtils.info("Render|VideoRenderOES", "video SurfaceTexutre create surface in " + surface);
            // Set before the listeners run, so an onCreate handler can use the new surface.
            render.surface = surface;
            render.surfaceTexture = surfaceTexture;

            if (render.listeners != null) {
                for (int i = 0; i < render.listeners.size(); i++) {
                    render.listeners.get(i).onCreate();
                }
            }
        }

        @Override
        public void onDestroy()
        {
            LogUtils.info("Render|VideoRenderOES", "video SurfaceTexutre onDestroy in");
            // Cleared before the listeners run, mirroring the create path.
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
            // Only the first frame ever seen for this render logs its handle, because nothing here
            // resets the flag. Later frames go straight to the listeners.
            if (!render.frameUpdated) {
                LogUtils.info("Render|VideoRenderOES", "video SurfaceTexutre update in " + surfaceTextureHandle);
                render.frameUpdated = true;
            }
            if (render.listeners != null) {
                for (int i = 0; i < render.listeners.size(); i++) {
                    render.listeners.get(i).onDraw();
                }
            }
        }
    }
}

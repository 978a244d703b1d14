/*
 * Holds the fields of a 360-degree render target, and in GLSurfaceRelay turns GL view callbacks
 * into calls on the render's lifecycle listeners. The relay's render field must be assigned before
 * any callback arrives, or the access throws NullPointerException. Surface creation calls onCreate
 * on each listener in list order. Surface destruction calls onDestroy on each and then empties the
 * list, so listeners must be added again for the next surface.
 */
package com.tencent.ilivesdk.opengl.render;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.ilivesdk.opengl.data.ImageData;
import com.tencent.ilivesdk.opengl.interfaces.IGLRender;
import com.tencent.ilivesdk.opengl.interfaces.IRenderViewListener;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 *
 * 360度渲染类
 *
 *
 */
public class VideoRender360 implements IGLRender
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
     * The callbacks in GLSurfaceRelay read listeners without taking this lock.
     */
    public Object lock = new Object();

    @SuppressWarnings("unused")
    public int state = 0;

    public static class GLSurfaceRelay implements IRenderViewListener {
        public VideoRender360 render;

        @Override
        public void onSurfaceChanged(
                GL10 gl,
                int width,
                int height) {

        }

        @Override
        public void onSurfaceCreated(
                GL10 gl,
                EGLConfig config) {
            // Runs on the GL view's callback without taking lock; listeners are called in the
            // order they were added.
            if (render.listeners != null) {
                for (int i = 0; i < render.listeners.size(); i++) {
                    render.listeners.get(i).onCreate();
                }
            }
        }

        @Override
        public void onSurfaceDestroy() {
            if (render.listeners != null) {
                for (int i = 0; i < render.listeners.size(); i++) {
                    render.listeners.get(i).onDestroy();
                }
                // Emptied only after every listener has been told of the destroy.
                render.listeners.clear();
            }
        }

        @Override
        public void onDrawFrame(
                GL10 gl) {

        }
    }
}

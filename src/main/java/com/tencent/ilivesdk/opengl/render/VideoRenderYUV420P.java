/*
 * Holds the state of a YUV420P render target, including the IGLRenderFunc proxy and the started
 * and initialized flags. In GLSurfaceRelay it turns GL view callbacks into lifecycle calls on the
 * listeners. Surface creation calls onCreate on each listener, and surface destruction calls
 * onDestroy on each and then clears the list. Listeners registered for one surface are therefore
 * not kept for the next. The relay's render must be assigned before the view calls it.
 */
package com.tencent.ilivesdk.opengl.render;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.ilivesdk.opengl.data.ImageData;
import com.tencent.ilivesdk.opengl.interfaces.IGLRender;
import com.tencent.ilivesdk.opengl.interfaces.IGLRenderFunc;
import com.tencent.ilivesdk.opengl.interfaces.IRenderViewListener;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * YUV420P是一种YUV格式具体来说就是
 Y、U、V三个分量都是平面格式，分为planar和packed两种。planar的格式先是存一个平面的Y，然后存一个平面的U，然后一个平面的V。packed的格式一般 是一个Y然后一个U一个V这样交叉存储

 * 普通渲染类
 * 
 * 
 */
public class VideoRenderYUV420P implements IGLRender
{
    // 父布局
    public FrameLayout parentLayout = null;

    public View renderView = null;

    // gl view
    public IGLRenderFunc renderFunc = null;

    // 当前上下文
    public Context context = null;

    // 监听数组
    public ArrayList<IGLRender.IRenderLifeListener> listeners = new ArrayList<IGLRender.IRenderLifeListener>();


    // 是否启动
    public boolean started = false;

    // 是否初始化完成
    public boolean initialized = false;

    public ImageData imageData = null;

    /**
     * GLSurfaceRelay iterates and clears listeners without taking this lock.
     */
    public Object lock = new Object();

    public int state = 0;

    public static class GLSurfaceRelay implements IRenderViewListener {
        public VideoRenderYUV420P render;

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
            // Listeners run in the order they were added, without taking lock.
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
                // Emptied after every listener has been notified, not before.
                render.listeners.clear();
            }
        }

        @Override
        public void onDrawFrame(
                GL10 gl) {

        }
    }
}

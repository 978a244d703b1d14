package com.tencent.ilivesdk.opengl.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.ilivesdk.opengl.data.ImageData;
import com.tencent.ilivesdk.opengl.interfaces.IGLRender;
import com.tencent.ilivesdk.opengl.interfaces.IGLRenderOES;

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
     * VideoRender360OES$1 sets surface and surfaceTexture on creation and clears them on destroy,
     * without taking this lock.
     */
    public Object lock = new Object();

    /**
     * null in surface means no surface exists yet or it was destroyed.
     */
    public int state = 0;

    // surface
    public Surface surface;

    // savedTexture
    public SurfaceTexture surfaceTexture;

}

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
     * Set by VideoRenderOES$1 on the first drawn frame so that only the first update is logged. No
     * code here resets it.
     */
    public boolean frameUpdated = false;

    // 监听数组
    public ArrayList<IGLRender.IRenderLifeListener> listeners = new ArrayList<IGLRender.IRenderLifeListener>();

    /**
     * Not read by any of the code here.
     */
    public int state = 0;

}

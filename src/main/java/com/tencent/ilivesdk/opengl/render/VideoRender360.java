package com.tencent.ilivesdk.opengl.render;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.ilivesdk.opengl.data.ImageData;
import com.tencent.ilivesdk.opengl.interfaces.IGLRender;

import java.util.ArrayList;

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
     * The callbacks in VideoRender360$1 read listeners without taking this lock.
     */
    public Object lock = new Object();

    /**
     * Not read by any of the code here.
     */
    @SuppressWarnings("unused")
    public int state = 0;

}

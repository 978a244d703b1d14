/*
 * Holds render state as public fields with defaults: a frame layout and OpenGL root view, frame
 * bitmaps, byte arrays and a buffer, video and preview sizes, orientation, frame indexes, fps and
 * a stream packet. The class declares only these fields and an empty inner class.
 */
package com.tencent.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.impl.videorender.GLVideoRootView;
import com.tencent.interfaces.IRecorder;
import com.tencent.interfaces.IRender;

import java.nio.ByteBuffer;

public class VideoRender implements IRender {

    public FrameLayout frameLayout = null;
    public GLVideoRootView glRootView = null;//OpenGL渲染view
    public Context context = null;
    public VideoDataUtil dataUtil = null;
    public boolean enabled = false;
    public int renderMode = 0;
    public IRecorder recorder = null;
    public int videoWidth = 0;
    public int videoHeight = 0;
    public int previewWidth = 0;
    public int previewHeight = 0;
    public int orientation = 0;
    public Bitmap frameBitmap = null;
    public Bitmap cacheBitmap = null;
    public byte[] frameBytes = null;
    public byte[] cacheBytes = null;
    public ByteBuffer frameBuffer = null;
    public int frameIndex = 0;
    public int lastFrameIndex = 0;
    public int fps = 0;
    public IStreamPacket streamPacket = null;

    /**
     * Being a non-static inner class, DemoConstants can only be created through a VideoRender
     * instance.
     */
    public class DemoConstants{
    }


}

/*
 * Contract for a video filter that works on GL textures through processTexture, which returns a
 * VFrame, or on frames through processFrame. It also has separate setup and teardown hooks (init,
 * initGl, releaseGl), start and stop calls, and parameter setters.
 */
package com.tencent.ilive.opensdk.coreinterface;

import android.graphics.SurfaceTexture;

import com.tencent.ilive.opensdk.params.VFrame;

import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public interface ICoreBeautyFilter {
    void init();

    void setSize(int width, int height);

    VFrame processTexture(GL10 gl);

    void setViewport(int x, int y, int width, int height);

    void setParam(String name, float value);

    void setParams(Map<String, Object> params);

    void setEnabled(boolean enable);

    boolean processFrame(VFrame frame);

    SurfaceTexture getSurfaceTexture();

    void initGl();

    void releaseGl();

    void startFilter();

    void stopFilter();
}

/*
 * Implements ICoreBeautyFilter with methods that keep no state. Size, viewport, parameters and the
 * enabled flag are dropped, and the GL and filter lifecycle calls do nothing.
 */
package com.tencent.ilive.opensdk.bridgeinterface;

import android.graphics.SurfaceTexture;

import com.tencent.ilive.opensdk.coreinterface.ICoreBeautyFilter;
import com.tencent.ilive.opensdk.params.VFrame;

import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class SimpleBeautyFilter implements ICoreBeautyFilter {
    @Override
    public void init() {

    }

    @Override
    public void setSize(int width, int height) {

    }

    /**
     * Returns null rather than a frame, so callers must check before using the result.
     */
    @Override
    public VFrame processTexture(GL10 gl) {
        return null;
    }

    @Override
    public void setViewport(int x, int y, int width, int height) {

    }

    @Override
    public void setParam(String name, float value) {

    }

    @Override
    public void setParams(Map<String, Object> params) {

    }

    @Override
    public void setEnabled(boolean enable) {

    }

    /**
     * Leaves the frame untouched and returns false for any input.
     */
    @Override
    public boolean processFrame(VFrame frame) {
        return false;
    }

    /**
     * No SurfaceTexture is ever created; this always returns null.
     */
    @Override
    public SurfaceTexture getSurfaceTexture() {
        return null;
    }

    @Override
    public void initGl() {

    }

    @Override
    public void releaseGl() {

    }

    @Override
    public void startFilter() {

    }

    @Override
    public void stopFilter() {

    }
}

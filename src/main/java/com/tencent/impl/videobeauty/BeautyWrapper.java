/*
 * Exposes one lazily created shared instance that forwards stream, render-control, frame and
 * filter-setting calls to a CaptureFrameRender built with the application runtime's beauty filter.
 */
package com.tencent.impl.videobeauty;

import com.tencent.base.AppRuntime;
import com.tencent.ilive.opensdk.coreinterface.ICoreFrame;
import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.ilive.opensdk.params.VFrame;

public class BeautyWrapper {
    public static BeautyWrapper instance;
    public CaptureFrameRender renderer;

    /**
     * The filter is read from the runtime only here, so a later change there reaches the renderer
     * only through getRenderer().setBeautyFilter.
     */
    public BeautyWrapper() {
        renderer = new CaptureFrameRender();
        renderer.setBeautyFilter(AppRuntime.getInstance().getBeautyFilter());
    }

    /**
     * Created on the first call; every later call returns that same object.
     */
    public static BeautyWrapper getInstance() {
        if (instance == null) {
            instance = new BeautyWrapper();
        }
        return instance;
    }

    public void setStreamPacket(IStreamPacket streamPacket) {
        renderer.setStreamPacket(streamPacket);
    }


    public CaptureFrameRender getRenderer() {
        return renderer;
    }

    public void startRender() {
        renderer.startFilter();
    }

    public void stopRender() {
        renderer.stopFilter();
    }

    /**
     * The cast throws ClassCastException for a frame that is not a VFrame; false means the
     * renderer has no filter.
     */
    public boolean processFrame(ICoreFrame coreFrame) {
        return renderer.processFrame((VFrame) coreFrame);
    }

    public void release() {
        renderer.release();
    }

    public void setEnabled(boolean flag) {
        renderer.setEnabled(flag);
    }

    public void setFilterValue(int type, int value) {
        renderer.setFilterValue(type, value);
    }

    public void setFilterLevel(String path, float level) {
        renderer.setFilterLevel(path, level);
    }
}

/*
 * Wraps a BeautyFilterInterface behind the open SDK's SimpleBeautyFilter contract, translating
 * lifecycle, parameter and frame calls. Frames pass through DataTransfer: an input VFrame becomes
 * the shared BeautyFrame for processFrame, and the frame returned by drawFrame becomes the shared
 * VFrame handed back. When no filter was given, each call either does nothing or falls back to the
 * superclass.
 */
package com.tencent.ilivesdk.avmediaservice.bridge;

import android.graphics.SurfaceTexture;
import android.text.TextUtils;

import com.tencent.ilive.beautyfilter.imp.BeautyFilterInterface;
import com.tencent.ilive.opensdk.bridgeinterface.SimpleBeautyFilter;
import com.tencent.ilive.opensdk.params.VFrame;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class SimpleBeautyFilterProcessor extends SimpleBeautyFilter {

    public BeautyFilterInterface beautyFilter;

    public SimpleBeautyFilterProcessor(BeautyFilterInterface beautyFilter) {
        this.beautyFilter = beautyFilter;
    }

    @Override
    public void setParams(Map<String, Object> params) {
        // The whole parameter map goes to the filter's setSize, which is the same entry point
        // setSize(int, int) uses.
        if (beautyFilter != null) {
            beautyFilter.setSize(params);
        }
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        if (beautyFilter != null) {
            return beautyFilter.getSurfaceTexture();
        }
        return super.getSurfaceTexture();
    }

    @Override
    public void init() {
        if (beautyFilter != null) {
            beautyFilter.onCreate();
        }
    }

    @Override
    public void releaseGl() {
        if (beautyFilter != null) {
            beautyFilter.onDestroy();
        }
    }

    @Override
    public void stopFilter() {
        if (beautyFilter != null) {
            beautyFilter.onPause();
        }
    }

    @Override
    public void startFilter() {
        if (beautyFilter != null) {
            beautyFilter.onResume();
        }
    }

    @Override
    public boolean processFrame(VFrame frame) {
        if (beautyFilter != null) {
            // The filter receives DataTransfer's shared BeautyFrame, so its contents are
            // overwritten by the next conversion.
            return beautyFilter.processFrame(DataTransfer.toBeautyFrame(frame));
        }
        return super.processFrame(frame);
    }

    @Override
    public VFrame processTexture(GL10 gl) {
        if (beautyFilter != null) {
            // If drawFrame returns null, the caller gets the shared VFrame unchanged from its last
            // use.
            return DataTransfer.toVFrame(beautyFilter.drawFrame(gl));
        }
        return super.processTexture(gl);
    }

    @Override
    public void setEnabled(boolean isEnable) {
        if (beautyFilter != null) {
            beautyFilter.setEnabled(isEnable);
        }
    }

    @Override
    public void setSize(int width, int height) {
        if (beautyFilter != null) {
            // The size is passed as a map keyed "width" and "height" with boxed Integer values.
            Map<String, Object> size = new HashMap<>();
            size.put("width", width);
            size.put("height", height);
            beautyFilter.setSize(size);
        }
    }

    @Override
    public void setParam(String key, float value) {
        if (beautyFilter != null) {
            // A numeric key is a beauty type and its level; any other key is a LUT path with its
            // intensity.
            if (TextUtils.isDigitsOnly(key)) {
                // For example, key "3" with value 42.7 gives setBeautyLevel(3, 42), because the
                // cast truncates toward zero. A digit string too large for an int makes parseInt
                // throw NumberFormatException.
                beautyFilter.setBeautyLevel(Integer.parseInt(key), (int) value);
            } else {
                beautyFilter.setLut(key, value);
            }
        }
    }

    @Override
    public void setViewport(int x, int y, int width, int height) {
        if (beautyFilter != null) {
            // The filter takes width and height first and the origin last, the reverse of this
            // method's parameter order.
            beautyFilter.onViewportChanged(width, height, x, y);
        }
    }

    @Override
    public void initGl() {
        if (beautyFilter != null) {
            // Calls onCreate just as init does, so both entry points set up the filter in the same
            // way.
            beautyFilter.onCreate();
        }
    }
}

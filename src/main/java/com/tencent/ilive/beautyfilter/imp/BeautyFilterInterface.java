package com.tencent.ilive.beautyfilter.imp;

import android.graphics.SurfaceTexture;

import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * The beauty filter on the camera's frames: it owns the texture the camera draws into, and gives
 * back the beautified frame.
 */
public interface BeautyFilterInterface {
    void setSize(Map<String, Object> configMap);

    SurfaceTexture getSurfaceTexture();

    void onCreate();

    void onStop();

    void onDestroy();

    void onPause();

    void onResume();

    void onViewportChanged(int width, int height, int x, int y);

    void setEnabled(boolean enabled);

    boolean processFrame(BeautyFrame beautyFrame);

    BeautyFrame drawFrame(GL10 gl);

    void setBeautyLevel(int beautyType, int beautyLevel);

    void setLut(String path, float intensity);
}

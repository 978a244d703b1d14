package com.tencent.ilivesdk.opengl.interfaces;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Hears an OES render's SurfaceTexture: created (the Surface is the producer end), a new frame
 * (its timestamp, or -1), destroyed.
 */
public interface ISurfaceTextureRenderListener {
    void onSurfaceTextureCreated(Surface surface, SurfaceTexture surfaceTexture);

    void onFrameAvailable(long timestamp);

    void onDestroy();
}

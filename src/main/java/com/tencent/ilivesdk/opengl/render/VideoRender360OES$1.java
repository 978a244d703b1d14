package com.tencent.ilivesdk.opengl.render;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.tencent.ilivesdk.opengl.interfaces.ISurfaceTextureRenderListener;

/**
 * Relays SurfaceTexture events to render's life listeners. render must be assigned before any
 * callback.
 */
public class VideoRender360OES$1 implements ISurfaceTextureRenderListener {
  public VideoRender360OES render;

  @Override
  public void onSurfaceTextureCreated(
      Surface surface,
      SurfaceTexture surfaceTexture){
    // Stored before onCreate is dispatched, so listeners can read render.surface there.
    render.surface = surface;
    render.surfaceTexture = surfaceTexture;

    LogUtils.info("Render|VideoRender360OES", "video SurfaceTexutre create in");

    if (render.listeners != null) {
      for (int i = 0; i < render.listeners.size(); i++) {
        render.listeners.get(i).onCreate();
      }
    }
  }

  @Override
  public void onDestroy()
  {
    LogUtils.info("Render|VideoRender360OES", "video SurfaceTexutre onDestroy in");
    // Cleared before onDestroy is dispatched. Unlike the GL listeners, this list is kept.
    render.surface = null;
    render.surfaceTexture = null;

    if (render.listeners != null) {
      for (int i = 0; i < render.listeners.size(); i++) {
        render.listeners.get(i).onDestroy();
      }
    }
  }

  @Override
  public void onFrameAvailable(long surfaceTextureHandle)
  {
    if (render.listeners != null) {
      for (int i = 0; i < render.listeners.size(); i++) {
        render.listeners.get(i).onDraw();
      }
    }
  }
}

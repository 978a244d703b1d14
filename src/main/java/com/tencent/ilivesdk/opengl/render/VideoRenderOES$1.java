package com.tencent.ilivesdk.opengl.render;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.tencent.ilivesdk.opengl.interfaces.ISurfaceTextureRenderListener;

/**
 * Relays SurfaceTexture events to render's life listeners. render must be assigned before any
 * callback.
 */
public class VideoRenderOES$1 implements ISurfaceTextureRenderListener {
  public VideoRenderOES render;

  @Override
  public void onSurfaceTextureCreated(
      Surface surface,
      SurfaceTexture surfaceTexture){
    LogUtils.info("Render|VideoRenderOES", "video SurfaceTexutre create surface in " + surface);
    // Stored before onCreate is dispatched, so listeners already see the new surface.
    render.surface = surface;
    render.surfaceTexture = surfaceTexture;

    if (render.listeners != null) {
      for (int i = 0; i < render.listeners.size(); i++) {
        render.listeners.get(i).onCreate();
      }
    }
  }

  @Override
  public void onDestroy()
  {
    LogUtils.info("Render|VideoRenderOES", "video SurfaceTexutre onDestroy in");
    render.surface = null;
    // Cleared before listeners get onDestroy, and the listener list is kept.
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
    // Logs only the first frame, then onDraw goes to every listener on every frame.
    if (!render.frameUpdated) {
      LogUtils.info("Render|VideoRenderOES", "video SurfaceTexutre update in " + surfaceTextureHandle);
      render.frameUpdated = true;
    }
    if (render.listeners != null) {
      for (int i = 0; i < render.listeners.size(); i++) {
        render.listeners.get(i).onDraw();
      }
    }
  }
}

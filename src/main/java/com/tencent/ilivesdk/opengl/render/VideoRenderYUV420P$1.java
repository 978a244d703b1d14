package com.tencent.ilivesdk.opengl.render;

import com.tencent.ilivesdk.opengl.interfaces.IRenderViewListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Relays GL surface events to render's life listeners. render must be assigned before the first
 * callback.
 */
public class VideoRenderYUV420P$1 implements IRenderViewListener {
  public VideoRenderYUV420P render;

  @Override
  public void onSurfaceChanged(
      GL10 gl,
      int width,
      int height) {

  }

  @Override
  public void onSurfaceCreated(
      GL10 gl,
      EGLConfig config) {
    if (render.listeners != null) {
      for (int i = 0; i < render.listeners.size(); i++) {
        render.listeners.get(i).onCreate();
      }
    }
  }

  @Override
  public void onSurfaceDestroy() {
    if (render.listeners != null) {
      for (int i = 0; i < render.listeners.size(); i++) {
        render.listeners.get(i).onDestroy();
      }
      // The list is emptied after onDestroy, so listeners must be added again for the next
      // surface.
      render.listeners.clear();
    }
  }

  @Override
  public void onDrawFrame(
      GL10 gl) {

  }
}

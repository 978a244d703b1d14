/*
 * Base for renders that take frames through a Surface and SurfaceTexture, holding a
 * frame-available listener and a surface-texture listener on top of GLRender.
 */
package com.tencent.ilivesdk.opengl.render;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.tencent.ilivesdk.opengl.interfaces.ISurfaceTextureRenderListener;

public abstract class GLRenderOES
  extends GLRender
{
  public Surface surface;
  public SurfaceTexture surfaceTexture;
  public SurfaceTexture.OnFrameAvailableListener frameAvailableListener = null;
  public ISurfaceTextureRenderListener surfaceTextureListener = null;
  
  /**
   * The render type goes straight to GLRender.
   */
  public GLRenderOES(int renderType)
  {
    super(renderType);
  }
  
  public void setSurfaceTextureListener(ISurfaceTextureRenderListener surfaceTextureListener)
  {
    this.surfaceTextureListener = surfaceTextureListener;
  }
  
  public void setFrameAvailableListener(SurfaceTexture.OnFrameAvailableListener frameAvailableListener)
  {
    this.frameAvailableListener = frameAvailableListener;
  }
}

package com.tencent.ilivesdk.opengl.render;

/**
 * Teardown for the render. Clearing textureListenerNotified lets the next onSurfaceCreated rebuild
 * the OES render and announce its Surface again.
 */
public class GLRenderImp$1
  implements Runnable
{
  public GLRenderImp renderImp;

  public void run()
  {
    if (GLRenderImp.getRender(renderImp) != null)
    {
      GLRenderImp.getRender(renderImp).release();
      if ((GLRenderImp.getRender(renderImp).getRenderType() == 1) || (GLRenderImp.getRender(renderImp).getRenderType() == 6))
      {
        if (GLRenderImp.getSurfaceTextureListener(renderImp) != null) {
          GLRenderImp.getSurfaceTextureListener(renderImp).onDestroy();
        }
        GLRenderImp.setTextureListenerNotified(renderImp, false);
      }
      GLRenderImp.setRender(renderImp, null);
    }
    synchronized (renderImp)
    {
      if (GLRenderImp.getRenderViewListener(renderImp) != null) {
        GLRenderImp.getRenderViewListener(renderImp).onSurfaceDestroy();
      }
      return;
    }
  }
}

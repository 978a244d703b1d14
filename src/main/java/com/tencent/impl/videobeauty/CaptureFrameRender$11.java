package com.tencent.impl.videobeauty;

/**
 * Queued task that sets the filter viewport on the GL thread. It does nothing when no filter is
 * set.
 */
public class CaptureFrameRender$11 implements Runnable {
   public int x;
   public int y;
   public int width;
   public int height;
   public CaptureFrameRender render;

   @Override
   public void run() {
      if(render.beautyFilter != null) {
         render.beautyFilter.setViewport(this.x, this.y, this.width, this.height);
      }

   }
}

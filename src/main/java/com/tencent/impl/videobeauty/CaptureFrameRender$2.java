/*
 * Runnable that resets the assigned renderer's beauty filter, if one is set.
 */
package com.tencent.impl.videobeauty;

public class CaptureFrameRender$2 implements Runnable {
   public CaptureFrameRender render;

   @Override
   public void run() {
      if(render.beautyFilter != null) {
         render.beautyFilter.reset();
      }

   }
}

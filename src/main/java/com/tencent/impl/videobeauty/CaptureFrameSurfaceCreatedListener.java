/*
 * Callback for when the capture renderer's GL surface is created or reused.
 */
package com.tencent.impl.videobeauty;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public interface CaptureFrameSurfaceCreatedListener {
   void onSurfaceCreated(GL10 gl, EGLConfig config);
}

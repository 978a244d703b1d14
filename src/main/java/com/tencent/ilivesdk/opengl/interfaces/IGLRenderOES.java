package com.tencent.ilivesdk.opengl.interfaces;

/**
 * A render whose frames arrive through a SurfaceTexture (an external OES texture).
 */
public interface IGLRenderOES extends IGLRender {
}

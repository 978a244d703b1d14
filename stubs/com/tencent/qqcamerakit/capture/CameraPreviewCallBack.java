// Stand-in for the QQ camera kit's (com.tencent.qqcamerakit) preview callback base; previews go to
// a SurfaceTexture, so the stand-in delivers no byte frames.
package com.tencent.qqcamerakit.capture;

public abstract class CameraPreviewCallBack {
}

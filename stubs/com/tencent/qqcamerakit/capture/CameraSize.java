// Stand-in for the QQ camera kit's (com.tencent.qqcamerakit) preview size.
package com.tencent.qqcamerakit.capture;

public class CameraSize {
    public final int a;
    public final int b;

    public CameraSize(int width, int height) {
        this.a = width;
        this.b = height;
    }
}

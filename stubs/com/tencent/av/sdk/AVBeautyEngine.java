// Stand-in for the AV SDK's (com.tencent.av) beauty engine: the native filter is not available.
// It keeps the beauty and whitening levels it is given and accepts frames, leaving the pixels as
// they are.
package com.tencent.av.sdk;

public class AVBeautyEngine {
    private int beautyParam;
    private int whiteningParam;

    public int getBeautyParam() {
        return beautyParam;
    }

    public void inputBeautyParam(int value) {
        beautyParam = value;
    }

    public int getWhiteningParam() {
        return whiteningParam;
    }

    public void inputWhiteningParam(int value) {
        whiteningParam = value;
    }

    public int processExternalFrame(byte[] data, int dataLen, int width, int height, int format) {
        return data == null || dataLen > data.length ? 1 : 0;
    }
}

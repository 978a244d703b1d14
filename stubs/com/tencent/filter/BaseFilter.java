// Stand-in for the ttpic/AEKit base GL filter (com.tencent.filter): the GL filter programs are not
// available, so a render pass hands the input texture on unchanged as the frame's texture. The
// rotation, flip and texture coordinates are kept.
package com.tencent.filter;

import com.tencent.aekit.openrender.internal.Frame;

public class BaseFilter {
    private final String fragmentShader;
    private float[] texCoords;
    private int rotation;
    private int flipHorizontal;
    private int flipVertical;
    private int renderMode;

    public BaseFilter(String fragmentShader) {
        this.fragmentShader = fragmentShader;
    }

    public static String getFragmentShader(int index) {
        return "fragment-shader-" + index;
    }

    public void setTexCords(float[] coords) {
        texCoords = coords;
    }

    public void applyForOES() {
    }

    public void applyFilterChain(boolean fullScreen, float width, float height) {
    }

    public void setRotationAndFlip(int rotation, int flipHorizontal, int flipVertical) {
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void RenderProcess(int textureId, int width, int height, int outTexture, double aspect, Frame frame) {
        frame.bindTexture(textureId);
    }

    public void clearGLSLSelf() {
    }
}

package com.tencent.ilivesdk.opengl.render;

/**
 * A sub view's position and size as fractions of its parent view.
 */
public class RelaRect {
    public float left;
    public float top;
    public float width;
    public float height;

    public RelaRect() {
    }

    public RelaRect(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "RelaRect(" + left + ", " + top + ", " + width + ", " + height + ")";
    }
}

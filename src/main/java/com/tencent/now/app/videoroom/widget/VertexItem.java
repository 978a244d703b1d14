package com.tencent.now.app.videoroom.widget;

/**
 * Where one gift icon of a drawn path sits: the centre of the icon in the pad's pixels.
 */
public class VertexItem {
    private final float x;
    private final float y;

    public VertexItem(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}

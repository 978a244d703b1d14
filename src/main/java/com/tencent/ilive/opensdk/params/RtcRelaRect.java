package com.tencent.ilive.opensdk.params;

/**
 * A rectangle relative to its parent view, each value a fraction from 0 to 1.
 */
public class RtcRelaRect {
    public float x;
    public float y;
    public float width;
    public float height;

    public RtcRelaRect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}

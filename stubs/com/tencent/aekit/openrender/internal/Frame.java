// Stand-in for the AEKit renderer's (com.tencent.aekit) frame: the texture a filter pass drew to.
package com.tencent.aekit.openrender.internal;

public class Frame {
    private int textureId;

    /** Set by a filter pass to the texture it drew. */
    public void bindTexture(int textureId) {
        this.textureId = textureId;
    }

    /** The frame's texture. */
    public int e() {
        return textureId;
    }

    /** Releases the frame. */
    public void a() {
        textureId = 0;
    }
}

// Stand-in for the AEKit renderer's (com.tencent.aekit) frame-buffer pool; the stand-in filters
// allocate no frame buffers, so there is nothing to free.
package com.tencent.aekit.openrender.internal;

public class FrameBufferCache {
    private static final FrameBufferCache INSTANCE = new FrameBufferCache();

    public static FrameBufferCache b() {
        return INSTANCE;
    }

    /** Frees the pooled buffers. */
    public void a() {
    }
}

package com.tencent.ilivesdk.opengl.render;

/**
 * Holds a director and maps scroll deltas by rotation, the same way MVGLRender does.
 */
public class MVRender {
    public int rotation;
    public AbsMVDirector director;

    public static AbsMVDirector getDirector(MVRender render) {
        return render.director;
    }

    public boolean onScroll(float distanceX, float distanceY) {
        // Rotation 0 gives (dy, -dx), 8 gives (-dy, dx), and every other value passes through.
        if (rotation == 0) {
            return director.onScroll(distanceY, -distanceX);
        } else if (rotation == 8) {
            return director.onScroll(-distanceY, distanceX);
        } else {
            return director.onScroll(distanceX, distanceY);
        }
    }

    public interface Listener {
    }

}

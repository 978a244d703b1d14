/*
 * Holds the rotation-based scroll remapping and the sensor bridge without any GL work. onScroll
 * swaps and negates axes by rotation before passing them to the director, and SensorScrollListener
 * feeds gyro changes in and resets the director on tilt.
 */
package com.tencent.ilivesdk.opengl.render;

public class MVRender {
    public int rotation;
    public AbsMVDirector director;

    public static AbsMVDirector getDirector(MVRender render) {
        return render.director;
    }

    public boolean onScroll(float distanceX, float distanceY) {
        // rotation 0 turns (dx, dy) into (dy, -dx), and rotation 8 turns it into (-dy, dx).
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

    public static class SensorScrollListener implements MV360SensorController.SensorChangeListener {
        public MVRender render;

        @Override
        public void onRotationChanged(float yaw, float pitch, float roll) {
            this.render.onScroll(yaw, pitch);
        }

        @Override
        public void onTiltChanged(float degree) {
            MVRender.getDirector(render).onInit();
        }
    }
}

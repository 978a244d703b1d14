package com.tencent.ilivesdk.opengl.render;

public class MVGLRender$1 implements MV360SensorController.SensorChangeListener {
    public MVGLRender render;

    @Override
    public void onRotationChanged(float yaw, float pitch, float roll) {
        // Gyroscope deltas are fed in as scroll distances, so they follow the same rotation
        // mapping as touch.
        this.render.onScroll(yaw, pitch);
    }

    @Override
    public void onTiltChanged(float degree) {
        // Any tilt report resets the director through onInit; the degree value is not used.
        MVGLRender.getDirector(render).onInit();
    }
}

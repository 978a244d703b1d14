package com.tencent.ilivesdk.opengl.render;

public class MVRender$1 implements MV360SensorController.SensorChangeListener {
    public MVRender render;

    @Override
    public void onRotationChanged(float yaw, float pitch, float roll) {
        // Gyroscope deltas are fed in as scroll distances and go through the rotation mapping.
        this.render.onScroll(yaw, pitch);
    }

    @Override
    public void onTiltChanged(float degree) {
        // Resets the director through onInit; the degree value is not used.
        MVRender.getDirector(render).onInit();
    }
}

/*
 * Draws a flat view with a fixed camera: the view matrix sits at the origin looking down -z, the
 * model is identity, and the orthographic projection spans -1..1 on x and y with depth 4.9 to 5.1.
 * Touch, scroll and fling are ignored, so every frame uses the same MV and MVP matrices, built the
 * same way for both program types.
 */
package com.tencent.ilivesdk.opengl.render;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.MotionEvent;

public class MVNormalDirector extends AbsMVDirector {
    public float aspectRatio = 1.5f; //视口的宽高比
    public float nearPlane = 4.9f; //设置远近
    public float[] modelMatrix = new float[16];
    public float[] viewMatrix = new float[16];
    public float[] projectionMatrix = new float[16];
    public float[] mvMatrix = new float[16];
    public float[] mvpMatrix = new float[16];

    public MVNormalDirector() {
        setupView();
    }

    public final void setupView() {

        Matrix.setIdentityM(viewMatrix, 0);
        // Eye at the origin looking toward (0, 0, -5), with +y up.
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, 0f, 0f, 0f, -5.0f, 0f, 1f, 0f);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        this.aspectRatio = (float) (width * 1.0 / height);
        setNearPlane(nearPlane);
    }

    public final void setNearPlane(float nearPlane) {
        this.nearPlane = nearPlane;
        // The x and y bounds are fixed at -1..1, so the image fills the viewport whatever its
        // aspect, and only geometry between 4.9 and 5.1 units in front of the camera survives
        // clipping.
        Matrix.orthoM(projectionMatrix, 0, -1f, 1f, -1f, 1f, this.nearPlane, 5.1f);
    }

    @Override
    public boolean onScroll(float distanceX, float distanceY) {
        // Returns false and changes nothing, unlike the 360 director.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onFling(float velocityX, float velocityY) {

    }

    @Override
    public void drawProgram(MVRenderProgram program, int viewportWidth, int viewportHeight) {
        // The viewport sizes are not used and no glViewport call is made, so the caller's viewport
        // applies.
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.multiplyMM(mvMatrix, 0, viewMatrix, 0, modelMatrix, 0);

        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, mvMatrix, 0);

        GLES20.glUniformMatrix4fv(program.getMvMatrixLocation(), 1, false, mvMatrix, 0);
        GLES20.glUniformMatrix4fv(program.getMvpMatrixLocation(), 1, false, mvpMatrix, 0);

        program.drawArrays();
    }

    @Override
    public void drawOesProgram(MVRenderProgramOES program, int viewportWidth, int viewportHeight) {
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.multiplyMM(mvMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, mvMatrix, 0);
        GLES20.glUniformMatrix4fv(program.getMvMatrixLocation(), 1, false, mvMatrix, 0);
        GLES20.glUniformMatrix4fv(program.getMvpMatrixLocation(), 1, false, mvpMatrix, 0);

        program.drawArrays();
    }
}

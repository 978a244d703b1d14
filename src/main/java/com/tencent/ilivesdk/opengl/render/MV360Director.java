/*
 * Renders a 360-degree view whose orientation is steered by touch, scroll and fling input. The
 * input handlers add to yawDelta and pitchDelta, or in onFling set yaw and pitch directly. Each
 * draw call folds the deltas into yaw and pitch through updateOrientation, clamps pitch and builds
 * the rotation. That rotation is multiplied with a per-eye x offset and projectionMatrix to give
 * the MV and MVP uniforms. onSurfaceChanged or setDisplayMode fills projectionMatrix before the
 * first draw; displayMode 102 draws one full view and 103 draws two side-by-side halves.
 */
package com.tencent.ilivesdk.opengl.render;

import android.content.res.Resources;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.MotionEvent;

public class MV360Director extends AbsMVDirector {
    /**
     * Screen density, read once from system resources, turns pixel drag distances into degrees.
     */
    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    public float[] modelMatrix = new float[16];
    public float[] eyeMatrix = new float[16];
    public float[] projectionMatrix = new float[16];
    public float[] mvMatrix = new float[16];
    public float[] mvpMatrix = new float[16];
    public float cameraDistance = 0.0f;
    public float rotationAngle = 0.0f; //绕y轴旋转的角度
    public float aspectRatio = 1.5f; //视口的宽高比
    public float nearPlane = 0.8f; //设置远近
    public final float fieldOfView = 110; //camera fov
    public float yawDelta;
    public float pitchDelta;
    public float lastTouchX;
    public float lastTouchY;
    public float[] orientationMatrix = new float[16];
    public float[] lookAtMatrix = new float[16];
    public float[] tempMatrix = new float[16];
    public int displayMode = 102; // 102: normal, 103: split into two eyes
    public float yaw = 0.0f;

    public float pitch = -90.0f;
    public boolean swapAxes = false;

    public MV360Director() {
        resetCamera();
        resetView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();

        // Only ACTION_MOVE changes the angles; other actions, including ACTION_DOWN, fall through
        // to store the touch point, so the first move is measured from where the press began.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Pixels become degrees: a 50 px drag at density 2.5 gives 50 / 2.5 / 5 = 4
                // degrees, and subtracting it means a drag to the right lowers yaw.
                float dx = (x - lastTouchX) / density / 5;
                float dy = (y - lastTouchY) / density / 5;

                if (lastTouchX != -1 && lastTouchY != -1) {
                    yawDelta -= dx;
                    pitchDelta -= dy;
                }
                break;
        }

        lastTouchX = x;
        lastTouchY = y;
        return true;
    }

    @Override
    public void onFling(float velocityX, float velocityY) {
        // Sets yaw and pitch outright from the fling velocities instead of adding to the deltas;
        // the next updateOrientation clamps pitch to [-90, 90].
        pitch = velocityY;
        yaw = velocityX;
    }

    public final void resetView() {
        Matrix.setIdentityM(lookAtMatrix, 0);
        setRotation(rotationAngle);
    }

    /**
     * Consumes the pending deltas once: they are added to yaw and pitch and then zeroed, so in
     * two-eye mode the second eye adds nothing and both eyes share one orientation. Pitch is
     * clamped to [-90, 90], while yaw is not wrapped and can grow without bound.
     */
    public final void updateOrientation() {
        Matrix.setIdentityM(orientationMatrix, 0);
        yaw += yawDelta;
        pitch += pitchDelta;

        pitch = Math.max(-90, pitch);
        pitch = Math.min(90, pitch);

        Matrix.rotateM(orientationMatrix, 0, yaw, 0, 1, 0);
        // The second rotation tilts about the horizontal axis (cos yaw, 0, sin yaw), with degrees
        // turned into radians for the axis; at yaw 0 this is the x axis and at yaw 90 it is (0, 0,
        // 1).
        Matrix.rotateM(orientationMatrix, 0, pitch, (float) Math.cos(yaw / 180.0f * Math.PI), 0, (float) Math.sin(
            yaw / 180.0f * Math.PI));

        yawDelta = 0;
        pitchDelta = 0;
    }

    public final void resetCamera() {
        setCameraDistance(cameraDistance);
    }

    /**
     * Perspective projection with the current nearPlane and a far plane of 500; it replaces
     * whatever setFrustum last wrote.
     */
    public final void setPerspective(float aspect, float fieldOfView) {
        Matrix.perspectiveM(projectionMatrix, 0, fieldOfView, aspect, nearPlane, 500f);
    }

    public final void setRotation(float angle) {
        rotationAngle = angle;
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.setRotateM(modelMatrix, 0, angle, 0, 1, 0);
    }

    /**
     * One unit high and aspect units wide at the near plane; setDisplayMode uses this rather than
     * setPerspective, so the projection depends on which of the two ran last.
     */
    public final void setFrustum(float aspect) {
        // frustum symmetric around the centre
        Matrix.frustumM(projectionMatrix, 0, -aspect / 2, aspect / 2, -0.5f, 0.5f, nearPlane, 500f);
    }

    @Override
    public boolean onScroll(float dx, float dy) {
        // With swapAxes off, dx drives yaw and dy drives pitch; with it on, dy drives yaw and
        // pitch moves by +dx.
        yawDelta -= swapAxes ? dy : dx;
        pitchDelta -= swapAxes ? -dx : dy;
        return true;
    }

    @Override
    public void onInit() {
        // Resets to straight ahead; until this runs, pitch holds its field value of -90.
        pitch = 0;
        yaw = 0;
    }

    @Override
    public void drawProgram(MVRenderProgram program, int viewportWidth, int viewportHeight) {
        // A displayMode other than 102 or 103 draws nothing.
        if (displayMode == 102) {
            drawEye(program, 0, 0, viewportWidth, viewportHeight, 0.0f);
        } else if (displayMode == 103) {
            // Integer half width: for 1081 px each eye gets 540, and the right eye starts at x
            // 541.
            int viewportHalfWidth = viewportWidth / 2;

            drawEye(program, 0, 0, viewportHalfWidth, viewportHeight, -1f);
            drawEye(program, viewportHalfWidth + 1, 0, viewportHalfWidth, viewportHeight, 1f);
        }
    }

    @Override
    public void drawOesProgram(MVRenderProgramOES program, int viewportWidth, int viewportHeight) {
        if (displayMode == 102) {
            drawEyeOes(program, 0, 0, viewportWidth, viewportHeight, 0.0f);
        } else if (displayMode == 103) {
            int viewportHalfWidth = viewportWidth / 2;

            drawEyeOes(program, 0, 0, viewportHalfWidth, viewportHeight, -1f);
            drawEyeOes(program, viewportHalfWidth + 1, 0, viewportHalfWidth, viewportHeight, 1f);
        }
    }

    public final void drawEye(MVRenderProgram program, int viewportX, int viewportY, int viewportWidth, int viewportHeight,
        float translationX) {
        // The viewport is only set in split mode; in mode 102 the viewport the caller already set
        // stays in place.
        if (displayMode == 103) {
            GLES20.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
        }
        // modelMatrix is reset to identity on every draw, so a rotation stored by setRotation does
        // not carry into this product.
        Matrix.setIdentityM(modelMatrix, 0);
        updateOrientation();

        Matrix.multiplyMM(tempMatrix, 0, modelMatrix, 0, orientationMatrix, 0);
        System.arraycopy(tempMatrix, 0, modelMatrix, 0, 16);

        // eyeMatrix is rebuilt here as a pure x translation, which replaces the look-at matrix
        // that setCameraDistance wrote.
        Matrix.setIdentityM(eyeMatrix, 0);
        Matrix.translateM(eyeMatrix, 0, translationX, 0, 0.0f);

        // MV = eye x model and MVP = projection x MV; both are uploaded to the shader below.
        Matrix.multiplyMM(mvMatrix, 0, eyeMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, mvMatrix, 0);

        GLES20.glUniformMatrix4fv(program.getMvMatrixLocation(), 1, false, mvMatrix, 0);
        GLES20.glUniformMatrix4fv(program.getMvpMatrixLocation(), 1, false, mvpMatrix, 0);

        program.drawArrays();
    }

    /**
     * Same steps as drawEye, for the OES program type.
     */
    public final void drawEyeOes(MVRenderProgramOES program, int viewportX, int viewportY, int viewportWidth,
        int viewportHeight, float translationX) {
        if (displayMode == 103) {
            GLES20.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
        }
        Matrix.setIdentityM(modelMatrix, 0);
        updateOrientation();

        Matrix.multiplyMM(tempMatrix, 0, modelMatrix, 0, orientationMatrix, 0);
        System.arraycopy(tempMatrix, 0, modelMatrix, 0, 16);

        Matrix.setIdentityM(eyeMatrix, 0);
        Matrix.translateM(eyeMatrix, 0, translationX, 0, 0.0f);

        Matrix.multiplyMM(mvMatrix, 0, eyeMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, mvMatrix, 0);

        GLES20.glUniformMatrix4fv(program.getMvMatrixLocation(), 1, false, mvMatrix, 0);
        GLES20.glUniformMatrix4fv(program.getMvpMatrixLocation(), 1, false, mvpMatrix, 0);

        program.drawArrays();
    }

    @Override
    public void onSurfaceChanged(int surfaceWidth, int surfaceHeight) {
        // Uses double division, so a zero height gives Infinity (NaN if the width is also zero)
        // rather than an exception.
        aspectRatio = (float) (surfaceWidth * 1.0 / surfaceHeight);

        float scale = aspectRatio;

        // Any mode other than 102 halves the aspect, because each eye gets half the width.
        if (displayMode != 102) {
            scale = aspectRatio / 2;
        }

        // Landscape surfaces narrow the field of view by height/width: at 1920x1080 it becomes 110
        // * 1080 / 1920 = 61.875 degrees with aspect 1.778, or 0.889 in split mode; portrait
        // surfaces keep 110.
        if (aspectRatio <= 1) {
            setPerspective(scale, fieldOfView);
        } else {
            setPerspective(scale, fieldOfView / (float) surfaceWidth * (float) surfaceHeight);
        }
    }

    public final void setCameraDistance(float distance) {
        this.cameraDistance = distance;
        float radius = cameraDistance;

        Matrix.setIdentityM(eyeMatrix, 0);
        // Camera at (0, 0, radius) looking toward (0, 0, -15) with +y up.
        Matrix.setLookAtM(eyeMatrix, 0, 0f, 0f, radius, 0f, 0f, -15.0f, 0f, 1f, 0f);
    }

    public void setDisplayMode(int modelType) {
        // An unchanged mode returns early, so the projection is rebuilt only on a real change.
        if (this.displayMode == modelType) {
            return;
        }
        this.displayMode = modelType;
        float scale = displayMode == 102 ? aspectRatio : aspectRatio / 2;
        setFrustum(scale);
    }

}

/*
 * Abstract hooks that the 360 renderers call to hand over their program and output size for
 * drawing, plus surface-size, touch, scroll and fling input callbacks.
 */
package com.tencent.ilivesdk.opengl.render;

import android.view.MotionEvent;

public abstract class AbsMVDirector {
    public abstract void onInit();

    public abstract void onSurfaceChanged(int width, int height);

    public abstract void drawProgram(MVRenderProgram program, int width, int height);

    public abstract void drawOesProgram(MVRenderProgramOES program, int width, int height);

    public abstract boolean onScroll(float distanceX, float distanceY);

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract void onFling(float velocityX, float velocityY);
}

/*
 * Hosts a GLRenderRoot as the renderer of a GLSurfaceView and serves as that root's
 * IGLRenderCallback. It forwards render requests, queued GL events, render-mode changes and
 * pausing or resuming of the GL thread to GLSurfaceView. Construction asks for an OpenGL ES 2
 * context when the device reports support, may create the default sub view 65535 and picks the
 * starting pace. The view's lifecycle then drives the root: onPause and onResume pause and resume
 * its pacing, detaching releases the controller, and a destroyed surface marks the root not ready.
 */
package com.tencent.ilivesdk.opengl.render;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import com.tencent.ilivesdk.opengl.interfaces.IGLRenderCallback;
import com.tencent.ilivesdk.opengl.interfaces.IGLRenderFunc;

import java.lang.ref.WeakReference;

public class GLRenderSurfaceView extends GLSurfaceView implements IGLRenderCallback {

    public GLRenderRoot renderRoot = null;

    /**
     * The root is built first because initRenderer passes it to setRenderer.
     */
    public GLRenderSurfaceView(Context context, int type, boolean autoRenderMode) {
        super(context);
        renderRoot = new GLRenderRoot(this);
        initRenderer(new WeakReference<Context>(context), autoRenderMode, type);
    }

    public final void initRenderer(WeakReference<Context> context, boolean autoRenderMode, int renderType) {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo cf = am.getDeviceConfigurationInfo();
        // ConfigurationInfo packs the major version into the high 16 bits, so 0x20000 is ES 2.0.
        // The client version is set before setRenderer, as GLSurfaceView requires.
        boolean bGLESTwo = ((cf != null) && (cf.reqGlEsVersion >= 0x20000));
        if (bGLESTwo) {
            setEGLContextClientVersion(2);
        }
        this.setPreserveEGLContextOnPause(true);
        this.setRenderer(renderRoot);
        renderRoot.setRenderCallback(this);
        // Types outside 1..6, such as 0, skip the default sub view. Its empty Rect is stretched to
        // the full surface in the root's first onSurfaceChanged.
        if(renderRoot.isValidRenderType(renderType)){
            renderRoot.createSubView(65535, new Rect(), renderType, 1);
        }

        // setRenderMode(0) already turns autoRender on and 3 turns it off, so the setAutoRender
        // call that follows repeats the same choice.
        if (autoRenderMode) {
            renderRoot.setRenderMode(0);
        } else {
            renderRoot.setRenderMode(3);
        }
        renderRoot.setAutoRender(autoRenderMode);
    }

    public IGLRenderFunc getProxy() {
        return renderRoot;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        renderRoot.release();
    }

    @Override
    public void requestGLRender() {
        requestRender();
    }

    @Override
    public void queueGLEvent(Runnable runnable) {
        queueEvent(runnable);
    }

    @Override
    public void pauseGLThread(){
        super.onPause();
    }

    @Override
    public void resumeGLThread(){
        super.onResume();
    }

    @Override
    public void setGLRenderMode(int mode){
        this.setRenderMode(mode);
    }

    @Override
    public void onPause() {
        super.onPause();
        renderRoot.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        renderRoot.resume();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        renderRoot.surfaceReady = false;
    }
}

/*
 * Hosts a GLRenderRoot in a GLTextureView in the same way the surface-view host does. It serves as
 * the root's IGLRenderCallback, asks for an ES 2 context when supported, may create the default
 * sub view 65535 and sets the starting pace. It adds no pause, resume or detach handling of its
 * own, while a destroyed SurfaceTexture still marks the root not ready.
 */
package com.tencent.ilivesdk.opengl.render;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;

import com.tencent.ilivesdk.opengl.interfaces.IGLRenderCallback;
import com.tencent.ilivesdk.opengl.interfaces.IGLRenderFunc;

import java.lang.ref.WeakReference;

public class GLRenderTextureView extends GLTextureView implements IGLRenderCallback {

    public GLRenderRoot renderRoot = null;

    public GLRenderTextureView(Context context, int type, boolean autoRenderMode) {
        super(context);
        // initRenderer hands this root to setRenderer, so the root must exist first.
        renderRoot = new GLRenderRoot(this);
        initRenderer(new WeakReference<Context>(context), autoRenderMode, type);
    }

    public final void initRenderer(WeakReference<Context> context, boolean autoRenderMode, int renderType) {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo cf = am.getDeviceConfigurationInfo();
        boolean bGLESTwo = ((cf != null) && (cf.reqGlEsVersion >= 0x20000));
        if (bGLESTwo) {
            setEGLContextClientVersion(2);
        }
        this.setPreserveEGLContextOnPause(true);
        this.setRenderer(renderRoot);
        renderRoot.setRenderCallback(this);
        if(renderRoot.isValidRenderType(renderType)){
            // Only types 1..6 create the default sub view; the root's first onSurfaceChanged sizes
            // it.
            renderRoot.createSubView(65535, new Rect(), renderType, 1);
        }

        // Mode 0 means on-demand redraws and mode 3 means the 25 fps timer.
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

    /**
     * Clears surfaceReady after the base class handles the destroyed SurfaceTexture. The root then
     * draws nothing and drops frame data until the next onSurfaceChanged.
     */
    @Override
    public void surfaceDestroyed(SurfaceTexture surface){
        super.surfaceDestroyed(surface);
        renderRoot.surfaceReady = false;
    }

}

/*
 * Draws a set of sub views, each kept under an integer id, into one GL surface as its
 * GLSurfaceView.Renderer, and exposes their management through IGLRenderFunc. Callers create,
 * move, resize and destroy sub views and feed them textures, bitmaps or frame data. Those calls
 * change subViews and orderList, mostly under a lock on this object, and then ask for a redraw.
 * onDrawFrame runs on the GL thread and walks orderList in its sorted order under the same lock.
 * GL resources are freed only inside runnables queued to the GL thread through the render
 * callback. While autoRender is on, redraws come from requestRender on each change; in the other
 * modes the speed controller's timer or continuous rendering drives them.
 */
package com.tencent.ilivesdk.opengl.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.tencent.ilivesdk.opengl.data.ImageData;
import com.tencent.ilivesdk.opengl.interfaces.IGLRenderCallback;
import com.tencent.ilivesdk.opengl.interfaces.IGLRenderFunc;
import com.tencent.ilivesdk.opengl.interfaces.IRecordCallback;
import com.tencent.ilivesdk.opengl.interfaces.IRenderViewListener;
import com.tencent.ilivesdk.opengl.interfaces.ISurfaceTextureRenderListener;
import com.tencent.ilivesdk.opengl.model.GLOrderProxy;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderRoot implements GLSurfaceView.Renderer, IGLRenderFunc {
    private static final String TAG = "MediaSdk|GLRenderRoot";

    /**
     * Also recomputed from the surface size in onSurfaceChanged, where width <= height counts as
     * portrait, and pushed to every sub view.
     */
    public boolean portrait = true;         //屏幕方向横屏-false, 竖屏-true
    public Context context;
    public View view;
    public int viewWidth ;
    public int viewHeight;
    public long frameTime = 0;
    public boolean paused = false;
    /**
     * Size of the offscreen frame buffer, also passed to the record callback; this class never
     * writes these two fields itself.
     */
    public int frameWidth = 0;
    public int frameHeight = 0;
    /**
     * Pixels read back by the offscreen pass of the latest frame; replaced on each offscreen draw.
     */
    public Buffer frameBuffer = null;
    public byte[] frameBytes = null;
    public IRecordCallback recordCallback = null;
    /**
     * Set by onSurfaceChanged and cleared by the hosting views when their surface is destroyed;
     * while false, onDrawFrame draws nothing and setSubViewFrameData drops frames.
     */
    public boolean surfaceReady = false;
    public IGLRenderCallback renderCallback = null;
    /**
     * Holds the same sub views as orderList: this map serves lookup by id, and orderList is the
     * draw order that updateOrder sorts.
     */
    public HashMap<Integer, GLSubView> subViews = new HashMap<>(); //subId subView
    public ArrayList<GLSubView> orderList = new ArrayList<>();
    /**
     * When true, each content change calls requestRender; setRenderMode turns it on only for mode
     * 0.
     */
    public boolean autoRender = false;
    public int renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY;
    /**
     * Listeners are kept per id so that an OES sub view created later under that id still receives
     * its listener in createSubView.
     */
    public HashMap<Integer, ISurfaceTextureRenderListener> surfaceTextureListeners = new HashMap<>(); //subId listener
    public GLRenderSpeedController speedController = null;

    public IRenderViewListener renderViewListener = null;

    /**
     * A GLRender whose texture methods do nothing; onDrawFrame and destroyAll use it only for its
     * offscreen frame buffer.
     */
    public GLRender defaultRender = new GLRender(){
        @Override
        public void prepareTexture(byte[] data, int width, int height, boolean flag){
        }

        @Override
        public void updateTexture(byte[] data, int width, int height, boolean flag){
        }

        @Override
        public void release(){

        }

        @Override
        public void init(){
        }
    };

    /**
     * Every content setter asks for a redraw through this method; it does nothing while autoRender
     * is false.
     */
    public void requestRenderIfEnabled() {
        if(autoRender) {
            requestRender();
        }
    }

    /**
     * speedController is created only when the view implements IGLRenderCallback and stays null
     * otherwise. Every use checks for that.
     */
    public GLRenderRoot(View view) {
        super();
        context = view.getContext();
        this.view = view;
        // Only a view that is an IGLRenderCallback can have its render mode switched, so only such
        // a view gets a controller.
        if(view instanceof IGLRenderCallback) {
            speedController = new GLRenderSpeedController((IGLRenderCallback) view);
        }
    }

    /**
     * Applies on-demand mode, which stops any timer, and drops the controller's callback;
     * GLRenderSurfaceView calls this when it is detached from its window.
     */
    public void release(){
        if (speedController != null) {
            speedController.detach();
        }
    }

    /**
     * Logs an error and returns null for an unknown id. The per-id setters below go through this
     * method, so they ignore an unknown id, and the getters return their fallback value for it.
     */
    public GLSubView getSubView(int subId) {
        GLSubView subView = subViews.get(subId);
        if (subView == null) {
            LogUtils.error(TAG, "view == null, get Sub View error, id = " + subId);
        }
        return subView;
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        // The pace is chosen from the sub view count on every frame. One sub view or none renders
        // on demand (mode 0); two or more switch to the 25 fps timer (mode 3). The controller
        // ignores a mode equal to its current one, so repeating this on each frame does not
        // restart the timer.
        if(getSubViewCount()<=1){
            setRenderMode(0);
        }
        else{
            setRenderMode(3);
        }
        // Before the first onSurfaceChanged, or after the surface is destroyed, the frame is
        // skipped, but only after the pacing above has been updated.
        if (!surfaceReady) {
            return;
        }
        //离屏绘制
        if(defaultRender.isOffscreenEnabled()) {
            if(!defaultRender.isFrameBufferReady(frameWidth, frameHeight)){
                defaultRender.createFrameBuffer(frameWidth,frameHeight);
            }
            defaultRender.bindFrameBuffer();
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            synchronized (this) {
                if (orderList.size() > 0) {
                    for (GLSubView subView : orderList) {
                        subView.draw();
                    }
                }
            }
            frameBuffer = (ByteBuffer) defaultRender.readPixels();
            if (recordCallback != null) {
                recordCallback.onRecordFrame(frameBuffer, frameWidth, frameHeight);
            }
            defaultRender.unbindFrameBuffer();
        }

        //屏幕绘制
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // The lock keeps sub views from being added, removed or sorted while orderList is walked.
        // The listener is called only when at least one sub view exists.
        synchronized (this) {
            if (orderList.size() > 0) {
                for (GLSubView subView : orderList) {
                    subView.draw();
                }
                if(renderViewListener != null){
                    renderViewListener.onDrawFrame(gl);
                }
            }
        }

    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        viewWidth = width;
        viewHeight = height;

        LogUtils.info(TAG, " onSurfaceChanged mGLViewWidth = " + viewWidth + ", mGLViewHeight = " + viewHeight);
        // For example, 720x1280 gives portrait and 1280x720 gives landscape; a square surface
        // counts as portrait.
        portrait = width <= height;

        synchronized (this) {
            for ( GLSubView subView : orderList) {
                subView.setPortrait(portrait);
                LogUtils.info(TAG, "changeParentSize , subview id =  " + subView.getViewId());
                subView.setParentSize(width, height, true);
            }
        }

        // On the first size only, the default sub view 65535, which the hosting views create with
        // an empty Rect, is stretched to the whole surface if it has no valid size yet. For
        // example, a 1080x1920 surface gives it (0,0)-(1080,1920).
        if (!surfaceReady) {
            GLSubView view = getSubView(65535);
            if (view != null && !view.hasValidSize()) {
                Rect rect = new Rect();
                rect.left = 0;
                rect.top = 0;
                rect.right = width;
                rect.bottom = height;
                view.setViewRect(rect);
            }
        }
        surfaceReady = true;

        synchronized (this) {
            if(renderViewListener != null){
                renderViewListener.onSurfaceChanged(unused, width, height);
            }
        }
        LogUtils.info(TAG, " onSurfaceChanged");
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        LogUtils.info(TAG, " onSurfaceCreated");

        synchronized (this){
            if(renderViewListener != null){
                renderViewListener.onSurfaceCreated(unused, config);
            }
        }
    }


    /**
     * Stops the GL thread and drops the controller to on-demand mode. The controller keeps its
     * stored mode, so resume can bring that mode back.
     */
    @Override
    public void pause() {
        LogUtils.info(TAG, "GLRenderRoot pause");
        if (null != renderCallback) {
            renderCallback.pauseGLThread();
        }
        if (speedController != null) {
            speedController.suspend();
        }
    }


    /**
     * Reapplies the controller's stored mode, which restarts its timer if that mode has one.
     */
    @Override
    public void resume() {
        LogUtils.info(TAG, "GLRenderRoot resume");
        if (null != renderCallback) {
            renderCallback.resumeGLThread();
        }
        if (speedController != null) {
            speedController.restoreMode();
        }
    }

    public void setAutoRender(boolean enabled) {
        autoRender = enabled;
    }

    /**
     * Builds the sub view with the render for its type, which is null for an unknown type, and
     * fits it to the current view size. It is then registered under the lock, and any listener set
     * earlier through setSurfaceTextureRenderListener is attached to an OES render. If the id is
     * already taken, it returns false and changes nothing.
     */
    @Override
    public boolean createSubView(int subId, Rect rect, int type, int layer){
        LogUtils.info(TAG,"createSubView(int id=%d, Rect rect, int renderType, int order) " + subId);

        if (!subViews.containsKey(subId)) {
            GLRender render = this.createRender(type);
            GLSubView subView = new GLSubView(view, subId, rect, render, layer);
            subView.setParentSize(viewWidth, viewHeight, false);

            synchronized (this) {
                subViews.put(subId, subView);
                orderList.add(subView);
                LogUtils.info(TAG, "createSubView(int id, Rect rect, int renderType, int order)->addList.id=%d ;this=" + toString() + subId);
                if (render != null && render instanceof GLRenderOES) {
                    ISurfaceTextureRenderListener listener = surfaceTextureListeners.get(subId);
                    if (listener != null) {
                        GLRenderOES oesRender = (GLRenderOES) render;
                        oesRender.setSurfaceTextureListener(listener);
                    }
                }
            }
            // The new sub view was appended last; sorting moves it to its place, and a redraw is
            // requested.
            updateOrder();
            return true;
        } else {
            LogUtils.error(TAG, "create sub view error, with RenderRect,  id exsits");
        }
        return false;
    }

    @Override
    public boolean createSubView(int subId, RelaRect ratiorect, int type, int layer){
        LogUtils.info(TAG,"createSubView(int id=%d, RelaRect ratiorect, int renderType, int order) " + subId);

        if (!subViews.containsKey(subId)) {
            GLRender render = this.createRender(type);
            GLSubView subView = new GLSubView(view, subId, ratiorect, render, layer);
            subView.setParentSize(viewWidth, viewHeight, true);

            synchronized (this) {
                subViews.put(subId, subView);
                orderList.add(subView);
                LogUtils.info(TAG, "createSubView(int id, Rect rect, int renderType, int order)->addList.id=%d;this= " + toString() + subId);
                if (render != null && render instanceof GLRenderOES) {
                    ISurfaceTextureRenderListener listener = surfaceTextureListeners.get(subId);
                    if (listener != null) {
                        GLRenderOES oesRender = (GLRenderOES) render;
                        oesRender.setSurfaceTextureListener(listener);
                    }
                }
            }
            updateOrder();
            return true;
        } else {
            LogUtils.error(TAG, "create sub view error, with RelaRect,  id exsits");
        }
        return false;
    }

    @Override
    public void destroySubView(int subId){
        if (subViews.containsKey(subId)) {
            final GLSubView subView = subViews.get(subId);
            if (subView != null) {
                synchronized (this) {
                    subView.releaseSensor();
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            if (subView.getRender() != null && subView.getRender().isInitialized()) {
                                subView.getRender().release();
                            }
                            if (subView.getBitmapRender() != null && subView.getBitmapRender().isInitialized()) {
                                subView.getBitmapRender().release();
                            }
                            if (subView.getTextureRender() != null && subView.getTextureRender().isInitialized()) {
                                subView.getTextureRender().release();
                            }
                        }
                    });
                    subViews.remove(subId);
                    orderList.remove(subView);
                    LogUtils.info(TAG, "->destroySubView.remove.id=" + subId);
                    surfaceTextureListeners.remove(subId);
                }
                updateOrder();
            }
        } else {
            LogUtils.error(TAG, "destroySubView error, not exist sub view , id = " + subId);
        }
    }

    @Override
    public void setSubViewTextureId(int subId, int textureId){
        GLSubView subView = getSubView(subId);
        if (subView != null && subView.getTextureId() != textureId) {
            subView.setTextureId(textureId);
            requestRenderIfEnabled();
        }
    }

    @Override
    public void setSubViewBitmap(int subId, Bitmap bitmap){
        GLSubView subView = getSubView(subId);
        // The Bitmap is compared by reference, so passing the same object again after changing its
        // pixels does not trigger a redraw.
        if (subView != null && subView.getBitmap() != bitmap) {
            subView.setBitmap(bitmap);
            requestRenderIfEnabled();
        }
    }

    @Override
    public void setSubViewFrameData(int subId, ImageData frameBuffer){
        if (surfaceReady) {
            if (frameBuffer != null) {
                GLSubView subView = getSubView(subId);
                boolean changed = false;
                if (subView != null ) {
                    changed = subView.setFrameData(frameBuffer);
                }
                if (changed) {
                    if (autoRender) {
                        requestRender();
                    }
                }
            }
        }
    }

    @Override
    public void setSubViewEnabled(int subId, boolean enabled){
        GLSubView subView = getSubView(subId);
        if (subView != null) {
            subView.setEnabled(enabled);
        }
    }

    @Override
    public void setSubViewRect(int subId, Rect rect){
        GLSubView subView = getSubView(subId);
        if (subView != null && rect != null) {
            synchronized (subView) {
                subView.setViewRect(rect);
            }
            if(GLOrderProxy.getInstance().getOrderCallback()!=null) {
                updateOrder();
            }
            requestRenderIfEnabled();
        }
    }

    @Override
    public void setScreenOrientation(boolean portrait){
            LogUtils.info(TAG, " setScreenOrientation = " + portrait);
            synchronized (this) {
                this.portrait = portrait;
                for (GLSubView subView : orderList) {
                    subView.setPortrait(portrait);
                }
            }
    }

    @Override
    public void setSubViewContentSize(int subId, int contentWidth, int contentHeight){
        GLSubView subView = getSubView(subId);
        if (subView != null) {
            if (contentWidth != subView.getContentWidth() || contentHeight != subView.getContentHeight()) {
                requestRenderIfEnabled();
            }
            subView.setContentSize(contentWidth, contentHeight);
        }
    }

    @Override
    public int getSubViewCount(){
        return (orderList != null) ? orderList.size() : 0;
    }

    @Override
    public int getSubViewContentWidth(int subId){
        GLSubView subView = getSubView(subId);
        // -1 marks an unknown id; getSubViewContentHeight below does the same.
        return (subView != null) ? subView.getContentWidth() : (-1);
    }

    @Override
    public int getSubViewContentHeight(int subId){
        GLSubView subView = getSubView(subId);
        return (subView != null) ? subView.getContentHeight() : (-1);
    }

    @Override
    public void setSubViewPosition(int subId, int offsetX, int offsetY){
        GLSubView subView = getSubView(subId);
        if (subView != null) {
            subView.setViewPosition(offsetX, offsetY);
        }
    }

    @Override
    public Rect getSubViewRect(int subId){
        GLSubView subView = getSubView(subId);
        return (subView != null) ? subView.getViewRect() : null;
    }

    @Override
    public boolean isSubViewVisible(int subId){
        GLSubView subView = getSubView(subId);
        return (subView != null) ? subView.isVisible() : false;
    }

    @Override
    public void setSubViewVisible(int subId, boolean isShow){
        GLSubView subView = getSubView(subId);
        if (subView != null) {
            subView.setVisible(isShow);
            requestRenderIfEnabled();
        }
    }

    @Override
    public void destroyAll(){
        if (speedController != null) {
            speedController.detach();
        }
        queueEvent(new Runnable() {
            @Override
            public void run() {
                synchronized (GLRenderRoot.this) {
                    if (orderList != null) {
                        for (GLSubView subView : orderList) {
                            if (subView.getRender() != null) {
                                subView.getRender().release();
                            }
                            if (subView.getBitmapRender() != null && subView.getBitmapRender().isInitialized()) {
                                subView.getBitmapRender().release();
                            }
                            if (subView.getTextureRender() != null && subView.getTextureRender().isInitialized()) {
                                subView.getTextureRender().release();
                            }
                            subView.releaseSensor();
                        }
                        defaultRender.releaseFrameBuffer();
                    }
                    subViews.clear();
                    orderList.clear();
                    LogUtils.info(TAG,"->destroyAll().mOrderList.clear");
                    surfaceTextureListeners.clear();
                    if(renderViewListener != null){
                        renderViewListener.onSurfaceDestroy();
                    }
                    renderViewListener = null;
                }
            }
        });
    }

    @Override
    public void setRenderMode(int mode){
        if(speedController != null) {
            speedController.setMode(mode);
        }
        if (mode == 0) {
            setAutoRender(true);
        } else {
            setAutoRender(false);
        }
    }

    @Override
    public void setSubViewScaleMode(int subId, int scaleMode){
        GLSubView subView = getSubView(subId);
        if (subView != null) {
            subView.setScaleMode(scaleMode);
            requestRenderIfEnabled();
        }
    }

    @Override
    public boolean hasVisibleSubView() {
        synchronized (this) {
            for ( GLSubView subView : orderList) {
                if (subView.isVisible()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getVisibleSubViewCount() {
        int count = 0;
        synchronized (this) {
            for ( GLSubView subView : orderList) {
                if (subView.isVisible()) {
                    ++count;
                }
            }
        }
        return count;
    }

    @Override
    public void setSubViewLayer(int subId, int layer){
        GLSubView subView = getSubView(subId);
        if (subView != null) {
            subView.setLayer(layer);
            updateOrder();
        }
    }

    @Override
    public void swapSubView(int subId_p1,int subId_p2){
        GLSubView subView_origin = getSubView(subId_p1);
        GLSubView subView_dest = getSubView(subId_p2);
        if (subView_origin!=null&&subView_dest!=null) {
            int layerIndex_origin = subView_origin.getLayer();
            int layerIndex_dest = subView_dest.getLayer();

            Rect rect_origin = subView_origin.getViewRect();
            Rect rect_dest = subView_dest.getViewRect();

            if (rect_origin!=null&&rect_dest!=null) {
                synchronized (subView_dest) {
                    subView_dest.setViewRect(rect_origin);
                    subView_dest.setLayer(layerIndex_origin);
                }

                synchronized (subView_origin) {
                    subView_origin.setViewRect(rect_dest);
                    subView_origin.setLayer(layerIndex_dest);
                }
            }
            updateOrder();
        }

    }

    /**
     * Does nothing until the hosting view has set itself as the render callback.
     */
    public void requestRender() {
        if(renderCallback!=null) {
            renderCallback.requestGLRender();
        }
    }

    /**
     * With two or more sub views, the order callback from GLOrderProxy first gets orderList, which
     * is then sorted by the sub views' natural order. All of this happens under the lock, so
     * onDrawFrame never walks a list that is being sorted. A conditional redraw follows every
     * call.
     */
    public void updateOrder() {
        if (orderList != null && orderList.size() > 1) {
            synchronized (this) {
                if (GLOrderProxy.getInstance().getOrderCallback() != null) {
                    GLOrderProxy.getInstance().getOrderCallback().onUpdateOrder(orderList);
                }
                Collections.sort(orderList);
            }
        }
        requestRenderIfEnabled();
    }
    public void setRenderCallback(IGLRenderCallback callback) {
        this.renderCallback = callback;
    }

    /**
     * Without a render callback, the runnable is not run.
     */
    public void queueEvent(Runnable runnable){
        if(renderCallback!=null){
            renderCallback.queueGLEvent(runnable);
        }
    }

    // valid render types are 1..6
    public boolean isValidRenderType(int renderType){
        return  (renderType > 0 && renderType < 7);
    }

    /**
     * Types map to renders as follows: 1 is GLES20RenderOES, 2 GLES20RenderRGBA, 3 and 4
     * GLES20RenderYUV420P with false and true, 5 GLES20Render360YUV and 6 GLES20Render360OES. Any
     * other type gives null. Both OES renders ask for a redraw on each new SurfaceTexture frame,
     * but only while autoRender is on.
     */
    public final GLRender createRender(int type){
        GLRender render = null;
        switch (type) {
            case 2:
                render = new GLES20RenderRGBA();
                break;
            case 3:
                render = new GLES20RenderYUV420P(false);
                break;
            case 4:
                render = new GLES20RenderYUV420P(true);
                break;
            case 1: {
                GLES20RenderOES oesRender = new GLES20RenderOES();
                render = oesRender;
                oesRender.setFrameAvailableListener( new SurfaceTexture.OnFrameAvailableListener() {
                    @Override
                    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                        requestRenderIfEnabled();
                    }
                });
                break;
            }
            case 5:
                render = new GLES20Render360YUV(context,false,null);
                break;
            case 6: {
                GLES20Render360OES oesRender = new GLES20Render360OES(context,null);
                render = oesRender;
                oesRender.setFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                    @Override
                    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                        requestRenderIfEnabled();
                    }
                });
                break;
            }
            default:
                break;
        }
        return render;
    }

    @Override
    public void setSurfaceTextureRenderListener(int subId, ISurfaceTextureRenderListener listener){
         if (listener != null) {
             synchronized (this) {
                 surfaceTextureListeners.put(subId, listener);
             }
             GLSubView subView = getSubView(subId);
             if (subView != null && (subView.getRender() != null && (subView.getRender() instanceof GLRenderOES))) {
                 GLRenderOES oesRender = (GLRenderOES) subView.getRender();
                 oesRender.setSurfaceTextureListener(listener);
             }
         }
    }


    /**
     * This class only stores and returns these alphas through setAlpha and getAlpha.
     */
    public HashMap<Integer, Integer> subViewAlphas = new HashMap<>();

    /**
     * The alpha (0..255) asked for a sub view, kept by id until it is destroyed with the rest.
     */
    @Override
    public void setAlpha(int subId, int alpha) {
        subViewAlphas.put(subId, alpha);
        requestRenderIfEnabled();
    }

    @Override
    public int getAlpha(int subId) {
        Integer alpha = subViewAlphas.get(subId);
        // Returns 255 for an id that was never set.
        return alpha != null ? alpha : 255;
    }

    @Override
    public int getZOrder(int subId) {
        GLSubView subView = getSubView(subId);
        // Returns 0 for an unknown id.
        return (subView != null) ? subView.getLayer() : 0;
    }

    /**
     * A page rotation of 0 or 180 degrees is portrait, 90 or 270 landscape.
     */
    @Override
    public void setRotation(int rotation) {
        // For example, 180 % 180 = 0 gives portrait and 270 % 180 = 90 gives landscape; any value
        // that is not a multiple of 180 counts as landscape.
        setScreenOrientation(rotation % 180 == 0);
    }

    /**
     * Resizes the sub view in place: its top-left corner stays.
     */
    @Override
    public void setDisplaySize(int subId, int displayWidth, int displayHeight) {
        Rect rect = getSubViewRect(subId);
        if (rect != null) {
            // For example, a rect (10,20)-(110,220) with 640x360 becomes (10,20)-(650,380). The
            // new rect then goes through setSubViewRect, with its ordering and redraw.
            setSubViewRect(subId, new Rect(rect.left, rect.top, rect.left + displayWidth, rect.top + displayHeight));
        }
    }

    @Override
    public void setEnabled(boolean enable) {
        synchronized (this) {
            for (GLSubView subView : orderList) {
                subView.setEnabled(enable);
            }
        }
    }
}

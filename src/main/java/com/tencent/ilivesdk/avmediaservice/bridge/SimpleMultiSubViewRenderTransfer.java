/*
 * Implements the open SDK's multi-sub-view renderer on top of one SubVideoView, so each instance
 * drives one view. Most calls pass straight through, some under different names: detach destroys
 * the view, reset calls destroyAll, setSize sets the display size, and getRect and getView read
 * the view rect and root view. addSubView and renderFrame copy the SDK's parameter and frame
 * objects into the OpenGL module's own types field by field. The listener setters wrap SDK
 * listeners in OpenGL-module listeners that relay each event.
 */
package com.tencent.ilivesdk.avmediaservice.bridge;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;

import com.tencent.ilive.opensdk.bridgeinterface.SimpleMultiSubViewRender;
import com.tencent.ilive.opensdk.coreinterface.IGLRender;
import com.tencent.ilive.opensdk.coreinterface.IMultiSubViewRender;
import com.tencent.ilive.opensdk.coreinterface.IMultiSubViewRenderFactory;
import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.ilivesdk.opengl.data.RenderFrame;
import com.tencent.ilivesdk.opengl.render.RelaRect;
import com.tencent.ilivesdk.opengl.render.SubVideoView;

import java.nio.Buffer;

public class SimpleMultiSubViewRenderTransfer extends SimpleMultiSubViewRender {
    /**
     * Created with the object and never reassigned here, so every method acts on the same view.
     */
    public SubVideoView subVideoView = new SubVideoView();

    public RelaRect relaRect = new RelaRect();
    /**
     * Reused for every renderFrame call instead of allocating a new frame per call.
     */
    public RenderFrame renderFrame = new RenderFrame();

    @Override
    public void pushPacket(IStreamPacket packet) {
        // Packets go to the superclass only; the SubVideoView never receives them here.
        super.pushPacket(packet);
    }

    @Override
    public void setAlpha(int alpha) {
        subVideoView.setAlpha(alpha);
    }

    @Override
    public void resume() {
        subVideoView.resume();
    }

    @Override
    public int getWidth() {
        return subVideoView.getWidth();
    }

    @Override
    public void setHeight(int height) {
        subVideoView.setHeight(height);
    }

    @Override
    public void setLayer(int layer) {
        subVideoView.setLayer(layer);
    }

    @Override
    public int getHeight() {
        return subVideoView.getHeight();
    }

    @Override
    public int getIndex() {
        return subVideoView.getIndex();
    }

    @Override
    public void onStart() {
        subVideoView.start();
    }

    @Override
    public void onStop() {
        subVideoView.stop();
    }

    @Override
    public void attach() {
        subVideoView.attach();
    }

    @Override
    public void detach() {
        // Detaching calls destroy on the view rather than a method named detach.
        subVideoView.destroy();
    }

    @Override
    public void setRenderLifeListener(IGLRender.IRenderLifeListener listener) {
        // The SDK listener is captured by the relay and dereferenced on every event, so a null
        // listener throws when the first event arrives.
        subVideoView.addLifeListener(new com.tencent.ilivesdk.opengl.interfaces.IGLRender.IRenderLifeListener() {
            @Override
            public void onCreate() {
                listener.onCreate();
            }

            @Override
            public void onDestroy() {
                listener.onDestroy();
            }

            @Override
            public void onDraw() {
                listener.onDraw();
            }
        });
    }


    @Override
    public void pause() {
        subVideoView.pause();
    }

    @Override
    public void setRotation(int degree) {
        subVideoView.setRotation(degree);
    }

    @Override
    public void setWidth(int width) {
        subVideoView.setWidth(width);
    }

    @Override
    public Rect getRect() {
        return subVideoView.getViewRect();
    }

    @Override
    public View getView() {
        return subVideoView.getRootView();
    }

    @Override
    public boolean addSubView(IMultiSubViewRender.SubViewParam params) {
        // Stays null when params is null, and subVideoView.init then receives null.
        com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender.SubViewParam  tp = null;
        if (params != null) {
            tp = new com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender.SubViewParam();
            tp.id = params.id;
            tp.index = params.index;
            tp.width = params.width;
            tp.height = params.height;
            tp.rotation = params.rotation;
            tp.mirror = params.mirror;
            tp.alpha = params.alpha;
            tp.layer = params.layer;
            tp.visible = params.visible;
            tp.offsetX = params.offsetX;
            tp.offsetY = params.offsetY;
            // The SDK rect's x and y become left and top. Without a relative rect, tp.relaRect is
            // not assigned here.
            if (params.relativeRect != null) {
                tp.relaRect = new RelaRect();
                tp.relaRect.left = params.relativeRect.x;
                tp.relaRect.top = params.relativeRect.y;
                tp.relaRect.width = params.relativeRect.width;
                tp.relaRect.height = params.relativeRect.height;
            }
        }
        return subVideoView.init(tp);
    }

    @Override
    public void setMirror(boolean mirror) {
        subVideoView.setMirror(mirror);
    }

    @Override
    public void setOffset(int x, int y) {
        subVideoView.setOffset(x, y);
    }

    @Override
    public boolean renderFrame(com.tencent.ilive.opensdk.params.RenderFrame frame) {
        // A null frame skips the copy, so renderFrame is given the reused frame with the previous
        // call's fields.
        if (frame != null) {
            renderFrame.reset();
            renderFrame.data = frame.data;
            renderFrame.length = frame.length;
            renderFrame.width = frame.width;
            renderFrame.height = frame.height;
            renderFrame.pixelFormat = frame.pixelFormat;
        }
        return subVideoView.renderFrame(renderFrame);
    }

    @Override
    public void reset() {
        subVideoView.destroyAll();
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        subVideoView.setBitmap(bitmap);
    }

    @Override
    public void setIndex(int index) {
        subVideoView.setIndex(index);
    }

    @Override
    public void setRect(Rect rect) {
        subVideoView.setRect(rect);
    }

    @Override
    public void setSize(int width, int height) {
        subVideoView.setDisplaySize(width, height);
    }

    @Override
    public void setVisible(boolean visible) {
        subVideoView.setVisible(visible);
    }

    @Override
    public void setSurfaceTextureListener(IMultiSubViewRender.ISurfaceTextureRenderListener listener) {
        // The view's onSurfaceTextureCreated maps to the SDK's onSurfaceCreated. Destroy events
        // and frame-available timestamps pass through unchanged, and a null listener throws on the
        // first event.
        subVideoView.setSurfaceListener(new com.tencent.ilivesdk.opengl.interfaces.ISurfaceTextureRenderListener() {
            @Override
            public void onSurfaceTextureCreated(Surface surface, SurfaceTexture surfaceTexture) {
                listener.onSurfaceCreated(surface, surfaceTexture);
            }

            @Override
            public void onDestroy() {
                listener.onDestroy();
            }

            @Override
            public void onFrameAvailable(long pts) {
                listener.onFrameAvailable(pts);
            }
        });
    }

    /**
     * Returns a new, independent renderer on each call, typed as Object as the factory interface
     * declares.
     */
    static public class CreateMultiSubViewRender implements IMultiSubViewRenderFactory {
        @Override
        public Object createRender() {
            return new SimpleMultiSubViewRenderTransfer();
        }
    }


    public static class RecordCallbackRelay implements com.tencent.ilivesdk.opengl.interfaces.IRecordCallback {
        /**
         * Must be assigned before the first recorded frame, because onRecordFrame calls it without
         * a null check.
         */
        public IMultiSubViewRender.IRecordCallback recordCallback;
        @Override
        public void onRecordFrame(Buffer buffer, int width, int height) {
            recordCallback.onRecordFrame(buffer, width, height);
        }
    }
}

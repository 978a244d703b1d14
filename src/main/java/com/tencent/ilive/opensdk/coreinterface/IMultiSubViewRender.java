/*
 * Contract for a render that draws frames into sub views of a parent view. Callers add sub views
 * described by SubViewParam, hand frames in as RenderFrame through renderFrame, and pass an
 * IStreamPacket through pushPacket. Placement and look are adjusted through the setters. The
 * lifecycle calls come in pairs: attach/detach, onStart/onStop and pause/resume. The nested
 * listeners report render life and surface texture events, and IRecordCallback hands out recorded
 * frames.
 */
package com.tencent.ilive.opensdk.coreinterface;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;

import com.tencent.ilive.opensdk.params.RenderFrame;
import com.tencent.ilive.opensdk.params.RtcRelaRect;

/**
 * A render drawing one or more sub views into a parent view.
 */
public interface IMultiSubViewRender {
    boolean addSubView(SubViewParam param);

    void detach();

    void onStart();

    void onStop();

    void reset();

    void setIndex(int index);

    void setSize(int width, int height);

    void setBitmap(Bitmap bitmap);

    void setRect(Rect rect);

    void setRenderLifeListener(IGLRender.IRenderLifeListener listener);

    void setSurfaceTextureListener(ISurfaceTextureRenderListener listener);

    void pushPacket(IStreamPacket packet);

    boolean renderFrame(RenderFrame frame);

    void attach();

    void pause();

    void setVisible(boolean visible);

    void setAlpha(int alpha);

    void setOffset(int x, int y);

    void setMirror(boolean mirror);

    void resume();

    void setRotation(int degree);

    int getIndex();

    int getHeight();

    int getWidth();

    Rect getRect();

    void setWidth(int width);

    void setHeight(int height);

    View getView();

    void setLayer(int layer);

    /**
     * One sub view for addSubView: its ids, pixel size, placement as a pixel rect with offsets or
     * as relativeRect fractions of the parent, rotation, mirroring, alpha, layer and render
     * options.
     */
    class SubViewParam {
        public int id;
        public int index;
        public int width;
        public int height;
        public int rotation;
        public boolean mirror;
        public int alpha;
        public int layer;
        public boolean visible;
        public int offsetX;
        public int offsetY;
        public Rect rect;
        public View parentView;
        public int cropMode;
        public int viewId;
        public int backgroundColor;
        public RtcRelaRect relativeRect;
        public boolean isMainView;
        public boolean isVisible;
        public int scaleMode;
        public int viewType;
        public boolean isLocal;
        public int sessionId;
        public int renderType;
    }

    /**
     * Receives one recorded frame as a Buffer along with its width and height.
     */
    interface IRecordCallback {
        void onRecordFrame(java.nio.Buffer buffer, int width, int height);
    }

    /**
     * Told when the render's Surface and SurfaceTexture are created, when it is destroyed, and
     * when a frame with the given pts becomes available.
     */
    interface ISurfaceTextureRenderListener {
        void onSurfaceCreated(Surface surface, SurfaceTexture surfaceTexture);

        void onDestroy();

        void onFrameAvailable(long pts);
    }
}

/*
 * Implements IMultiSubViewRender with methods that keep no state: setters, lifecycle calls and
 * pushPacket do nothing. The nested CreateMultiSubViewRender factory hands out a new instance on
 * every createRender call.
 */
package com.tencent.ilive.opensdk.bridgeinterface;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.tencent.ilive.opensdk.coreinterface.IGLRender;
import com.tencent.ilive.opensdk.coreinterface.IMultiSubViewRender;
import com.tencent.ilive.opensdk.coreinterface.IMultiSubViewRenderFactory;
import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.ilive.opensdk.params.RenderFrame;

public class SimpleMultiSubViewRender implements IMultiSubViewRender {

    /**
     * Returns false for every SubViewParam and stores nothing, so no sub-view is ever added.
     */
    @Override
    public boolean addSubView(IMultiSubViewRender.SubViewParam subViewParam) {
        return false;
    }

    @Override
    public void detach() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void setIndex(int index) {

    }

    @Override
    public void setSize(int width, int height) {

    }

    @Override
    public void setBitmap(Bitmap bitmap) {

    }

    @Override
    public void setRect(Rect rect) {

    }

    @Override
    public void setRenderLifeListener(IGLRender.IRenderLifeListener iRenderLifeListener) {

    }

    @Override
    public void setSurfaceTextureListener(IMultiSubViewRender.ISurfaceTextureRenderListener iSurfaceTextureRenderListener) {

    }

    @Override
    public void pushPacket(IStreamPacket iStreamPacket) {

    }

    /**
     * Draws nothing and returns false for any frame.
     */
    @Override
    public boolean renderFrame(RenderFrame renderFrame) {
        return false;
    }

    @Override
    public void attach() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void setVisible(boolean b) {

    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setOffset(int i, int i1) {

    }

    @Override
    public void setMirror(boolean b) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void setRotation(int i) {

    }

    /**
     * setIndex does not store its value, so this returns 0 even after setIndex(3).
     */
    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    /**
     * Width and height stay 0 whatever setSize, setWidth or setHeight received, so a caller
     * computing width / height as ints divides by zero.
     */
    @Override
    public int getWidth() {
        return 0;
    }

    /**
     * Returns null even after setRect, so callers must check before reading bounds.
     */
    @Override
    public Rect getRect() {
        return null;
    }

    @Override
    public void setWidth(int i) {

    }

    @Override
    public void setHeight(int i) {

    }

    /**
     * No View backs this render; callers get null and have nothing to add to a layout.
     */
    @Override
    public View getView() {
        return null;
    }

    @Override
    public void setLayer(int i) {

    }


    public static class CreateMultiSubViewRender implements IMultiSubViewRenderFactory {
        /**
         * Declared to return Object, so callers cast the result to use it as IMultiSubViewRender.
         */
        @Override
        public Object createRender() {
            return new SimpleMultiSubViewRender();
        }
    }
}

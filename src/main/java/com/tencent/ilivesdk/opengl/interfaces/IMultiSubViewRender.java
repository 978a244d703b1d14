package com.tencent.ilivesdk.opengl.interfaces;

import android.graphics.Rect;
import android.view.View;

import com.tencent.ilivesdk.opengl.render.RelaRect;

/**
 * A video view drawn as one sub view of a GL view shared by everything on the same parent.
 */
public interface IMultiSubViewRender {

    /**
     * Where and how a sub view is made: its parent (a FrameLayout), id, rect (absolute, or
     * relaRect relative to the parent), frame and render types, layer; isRoot takes the shared
     * view's root id; recreateView makes a new GL view even if one is there.
     */
    class SubViewParam {
        public View parentView;
        public int id;
        public int index;
        public boolean isRoot;
        public boolean keepView = true;
        public boolean recreateView;
        public int renderType = -1;
        public int rootFrameType;
        public int frameType;
        public int renderOption;
        public Rect rect;
        public RelaRect relaRect;
        public int width;
        public int height;
        public int rotation;
        public boolean mirror;
        public int alpha;
        public int layer;
        public boolean visible;
        public int offsetX;
        public int offsetY;
    }
}

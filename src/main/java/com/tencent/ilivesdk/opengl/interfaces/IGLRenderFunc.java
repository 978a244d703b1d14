package com.tencent.ilivesdk.opengl.interfaces;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.tencent.ilivesdk.opengl.data.ImageData;
import com.tencent.ilivesdk.opengl.render.RelaRect;

/**
 * What a shared GL view offers its sub views: each sub view (by id) gets a render of a type,
 * a rect, a layer, frames, a bitmap or a texture; the whole view pauses, resumes and is destroyed.
 */
public interface IGLRenderFunc {
    void pause();

    void resume();

    boolean createSubView(int subId, Rect rect, int type, int layer);

    boolean createSubView(int subId, RelaRect ratiorect, int type, int layer);

    void destroySubView(int subId);

    void setSubViewTextureId(int subId, int textureId);

    void setSubViewBitmap(int subId, Bitmap bitmap);

    void setSubViewFrameData(int subId, ImageData frameBuffer);

    void setSubViewEnabled(int subId, boolean enabled);

    void setSubViewRect(int subId, Rect rect);

    void setScreenOrientation(boolean portrait);

    void setSubViewContentSize(int subId, int contentWidth, int contentHeight);

    int getSubViewCount();

    int getSubViewContentWidth(int subId);

    int getSubViewContentHeight(int subId);

    void setSubViewPosition(int subId, int offsetX, int offsetY);

    Rect getSubViewRect(int subId);

    boolean isSubViewVisible(int subId);

    void setSubViewVisible(int subId, boolean isShow);

    void destroyAll();

    void setRenderMode(int mode);

    void setSubViewScaleMode(int subId, int scaleMode);

    boolean hasVisibleSubView();

    int getVisibleSubViewCount();

    void setSubViewLayer(int subId, int layer);

    void swapSubView(int subId1, int subId2);

    void setSurfaceTextureRenderListener(int subId, ISurfaceTextureRenderListener listener);

    void setAlpha(int subId, int alpha);

    int getAlpha(int subId);

    int getZOrder(int subId);

    void setRotation(int rotation);

    void setDisplaySize(int subId, int displayWidth, int displayHeight);

    void setEnabled(boolean enable);
}

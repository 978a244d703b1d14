/*
 * Camera and beauty controls for a preview or record session: mirroring, beauty, whitening and
 * filter levels, camera switching and focus.
 */
package com.tencent.ilivesdk.avmediaservice_interface;

import android.graphics.Rect;

public interface MediaBeautyInterface {
    void setMirror(boolean enabled);
    void setBeautyLevel(int level);
    void setWhitenLevel(int level);
    void setBeautyValue(int filterId, int level);
    int getCameraId();
    void setFilter(String key, float value);
    void switchCamera();
    /**
     * Returns a boolean to tell the caller whether the focus request on the given area was
     * accepted.
     */
    boolean setFocus(Rect rect);
    boolean isMirror();
}

package com.tencent.ilivesdk.avmediaservice_interface;

import android.graphics.Rect;

/**
 * Both preview and record hand one of these out through getBeauty.
 */
public interface MediaBeautyInterface {
    void setBeautyEnabled(boolean enabled);
    void setBeautyLevel(int level);
    void setWhitenLevel(int level);
    void setFilterLevel(int filterId, int level);
    int getFilterId();
    void setEffectParam(String key, float value);
    void reset();
    boolean detectFace(Rect rect);
    boolean isBeautyEnabled();
}

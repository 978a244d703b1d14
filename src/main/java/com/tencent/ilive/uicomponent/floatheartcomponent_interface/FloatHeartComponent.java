/*
 * Declares a UIOuter component that takes an adapter exposing one isAvailable check and shows a
 * float heart from a bitmap, an index and a group index.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent_interface;

import android.graphics.Bitmap;

import com.tencent.ilive.uicomponent.UIOuter;

public interface FloatHeartComponent extends UIOuter {
    interface FloatHeartAdapter {
        boolean isAvailable();
    }

    /*
       * 设置UI往逻辑层访问的适配器
       */
    void setAdapter(FloatHeartAdapter adapter);

    void showFloatHeart(Bitmap bitmap, int index, int groupIndex);
}

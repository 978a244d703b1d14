package com.tencent.ilive.facefiltercomponent.widget;

import com.tencent.ilive.beautyfilter.PTFilterItemInfo;

import java.util.List;

/**
 * The landscape beauty panel's callbacks, which the panel's landscape listeners implement.
 */
public class LandScapeBeautyFilterLayout {

    public interface GetResetValueListener {
        int getResetValue(int index);
    }

    public interface LandScapeBeautySelectedAdapter {
        interface StatusChangeListener {
            void onStatusChanged(List<PTFilterItemInfo> list);
        }
    }
}

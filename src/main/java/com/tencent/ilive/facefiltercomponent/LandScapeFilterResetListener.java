package com.tencent.ilive.facefiltercomponent;

import com.tencent.ilive.facefiltercomponent.widget.LandScapeBeautyFilterLayout;

/**
 * Filters reset to one fixed level for every index.
 */
public class LandScapeFilterResetListener implements LandScapeBeautyFilterLayout.GetResetValueListener {
    @Override
    public int getResetValue(int index) {
        // filters always reset to a fixed level
        return 70;
    }
}

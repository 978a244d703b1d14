/*
 * Landscape form of the beauty reset rule: index 0 and indices at or past the end of the panel's
 * beauty list give 0, and any other index gives that item's default value. The panel field must be
 * set before use.
 */
package com.tencent.ilive.facefiltercomponent;

import com.tencent.ilive.facefiltercomponent.widget.LandScapeBeautyFilterLayout;

public class LandScapeBeautyResetListener  implements LandScapeBeautyFilterLayout.GetResetValueListener {

    public FaceFilterPanelComponentImp panel;

    @Override
    public int getResetValue(int index) {
        if (index == 0) {
            return 0;
        } else if (index >= FaceFilterPanelComponentImp.getFaceFilterViewModel(panel).getBeautyItems().size()) {
            return 0;
        } else {
            return FaceFilterPanelComponentImp.getFaceFilterViewModel(panel).getBeautyItems().get(index).getDefaultValue();
        }
    }
}

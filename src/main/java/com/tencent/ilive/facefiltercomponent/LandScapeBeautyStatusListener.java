/*
 * Landscape beauty selection handler that forwards every selected item to the panel's beauty
 * adapter, calling reset for the "nothing" type -1 and a value change with the item's type and
 * value otherwise. The panel field must be assigned before the listener fires.
 */
package com.tencent.ilive.facefiltercomponent;

import com.tencent.ilive.beautyfilter.PTFilterItemInfo;
import com.tencent.ilive.facefiltercomponent.widget.LandScapeBeautyFilterLayout;

import java.util.List;

public class LandScapeBeautyStatusListener implements LandScapeBeautyFilterLayout.LandScapeBeautySelectedAdapter
        .StatusChangeListener {

    public FaceFilterPanelComponentImp panel;

    @Override
    public void onStatusChanged(List<PTFilterItemInfo> list) {
        for (PTFilterItemInfo info : list) {
            if (info.selected) {
                if (info.type == -1) {
                    FaceFilterPanelComponentImp.getFaceBeautyAdapter(panel).onBeautyReset();
                } else {
                    FaceFilterPanelComponentImp.getFaceBeautyAdapter(panel).onBeautyValueChanged(info.type
                            , info
                                    .getValue());
                }
            }
        }
    }
}

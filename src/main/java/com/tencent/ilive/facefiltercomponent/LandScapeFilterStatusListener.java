/*
 * Landscape filter selection handler that finds the first selected item and forwards it to the
 * panel's filter adapter, as a settings click for type -1 or as a filter choice with its id and
 * value otherwise. No selected item means no call, and the panel field must be assigned first.
 */
package com.tencent.ilive.facefiltercomponent;

import com.tencent.ilive.beautyfilter.PTFilterItemInfo;
import com.tencent.ilive.facefiltercomponent.widget.LandScapeBeautyFilterLayout;

import java.util.List;

public class LandScapeFilterStatusListener implements LandScapeBeautyFilterLayout.LandScapeBeautySelectedAdapter
        .StatusChangeListener {

    public FaceFilterPanelComponentImp panel;

    @Override
    public void onStatusChanged(List<PTFilterItemInfo> list) {
        PTFilterItemInfo value = null;
        for (PTFilterItemInfo ptFilterItemInfo : list) {
            if (ptFilterItemInfo.selected) {
                value = ptFilterItemInfo;
                break;
            }
        }

        if (value == null) {
            return;
        }

        if (value.type == -1) {
            FaceFilterPanelComponentImp.getFaceFilterAdapter(panel).onSettingClick();
        } else {
            FaceFilterPanelComponentImp.getFaceFilterAdapter(panel).onFilterSelected(value.filterId, value.getValue());
        }

    }
}

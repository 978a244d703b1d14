/*
 * Declares a UI panel contract that receives filter and beauty item lists, passes user choices to
 * two adapters and tells registered listeners when the panel is dismissed.
 */
package com.tencent.ilive.facefiltercomponent_interface;

import com.tencent.ilive.beautyfilter.PTFilterItemInfo;
import com.tencent.ilive.uicomponent.UIOuter;

import java.util.List;

public interface FaceFilterPanelComponent extends UIOuter {

    void setFilterItems(List<PTFilterItemInfo> items);

    void setBeautyItems(List<PTFilterItemInfo> items);

    void addOnDismissListener(OnDismissListener listener);

    void removeOnDismissListener(OnDismissListener listener);

    void setFilterAdapter(FaceFilterAdapter adapter);

    void setBeautyAdapter(FaceBeautyAdapter adapter);


    interface FaceFilterAdapter{
        /**
         * Called with the chosen filter's path and its index in the list.
         */
        void onFilterSelected(String path,int index);
        void onSettingClick();
    }

    interface FaceBeautyAdapter{
        void onBeautyValueChanged(int pos,int value);
        void onBeautyReset();
    }

    interface OnDismissListener {
        void onDismiss();
    }

}

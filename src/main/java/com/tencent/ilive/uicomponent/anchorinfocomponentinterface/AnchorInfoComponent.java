/*
 * The public contract of the anchor info widget. The implementation needs setAdapter to be called
 * before onCreate, and its view setters and data updates to be called after onCreate.
 */
package com.tencent.ilive.uicomponent.anchorinfocomponentinterface;

import com.tencent.ilive.uicomponent.UIOuter;

import java.util.ArrayList;

public interface AnchorInfoComponent extends UIOuter {
    void setAdapter(AnchorInfoAdapter adapter);
    void setCoreDataVisibility(int visibility);
    void setCallback(AnchorInfoCallback callback);
    @Deprecated
    void setNickName(String name);
    void loadHeadImage(String url);
    void updateCoreData(ArrayList<CoreDataItem> coreDataView);
    void setRoomLikeCount(long roomLikeCount);
    void setNameVisibility(int visibility);
}

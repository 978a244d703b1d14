package com.tencent.ilive.roomdesccomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

public interface RoomDescComponent extends UIOuter {
    void setAdapter(RoomDescComponentAdapter adapter);

    void setTitle(String currentDesc, String defaultDesc);
    void setChangeListener(OnRoomDescChangeListener listener);
}

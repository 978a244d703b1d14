/*
 * Contract for the link-mic UI component: it is handed a room service adapter and can be released.
 */
package com.tencent.tencentlive.uicomponents.linkmic;

import com.tencent.ilive.uicomponent.UIOuter;
import com.tencent.tencentlive.utils.RoomServiceAdapter;

public interface EcLinkMicComponent extends UIOuter {
    // 基础能力
    void setRoomServiceAdapter(RoomServiceAdapter roomServiceAdapter);

    void release();
}

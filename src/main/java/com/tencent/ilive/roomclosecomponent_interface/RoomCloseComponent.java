/*
 * Contract for a room close control that reports close taps to a listener.
 */
package com.tencent.ilive.roomclosecomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

public interface RoomCloseComponent extends UIOuter {
    void setCloseListener(RoomCloseListener listener);
}

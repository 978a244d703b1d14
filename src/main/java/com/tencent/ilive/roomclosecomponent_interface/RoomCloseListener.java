/*
 * Callback run when the room close control is clicked.
 */
package com.tencent.ilive.roomclosecomponent_interface;

public interface RoomCloseListener {
    void onClose();
}

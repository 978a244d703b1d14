/*
 * Supplies the room description component with the logger it writes to.
 */
package com.tencent.ilive.roomdesccomponent_interface;

import com.tencent.falco.base.libapi.log.LogInterface;

public interface RoomDescComponentAdapter {
    LogInterface getLogger();
}

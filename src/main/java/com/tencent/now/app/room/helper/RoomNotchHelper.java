/*
 * Tells whether room layout should add the status bar height: true for room types 0, 2, 100, 101
 * and 6001 or an auto-reconnecting room, on a notched device; a null context gives false.
 */
package com.tencent.now.app.room.helper;

import com.tencent.misc.utils.NotchUtil;
import com.tencent.now.app.videoroom.logic.RoomContext;

public class RoomNotchHelper {
    public static boolean shouldApplyNotch(RoomContext roomContext) {
        return roomContext != null && (roomContext.roomType == 0
                || roomContext.roomType == 2
                || roomContext.roomType == 100
                || roomContext.roomType == 101
                || roomContext.roomType == 6001
                || roomContext.isAutoReconnect()) && NotchUtil.hasNotch();
    }
}

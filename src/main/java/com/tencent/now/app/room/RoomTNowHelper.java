package com.tencent.now.app.room;

/**
 * Builds the tnow:// link that opens a room in the activity its room type needs; used when the
 * server says the room entered is of another type.
 */
public class RoomTNowHelper {

    public static String buildRoomUrl(String source, int roomType, long roomId) {
        if (roomType == 0) {
            return "tnow://openpage/anchor?roomid=" + roomId + "&type=" + source;
        }
        if (roomType == 2001) {
            return "tnow://openpage/ksong?roomid=" + roomId + "&source=" + source;
        }
        return "tnow://openpage/enterroom?roomid=" + roomId + "&roomtype=" + roomType + "&source=" + source;
    }
}

package com.tencent.ilivesdk.roomlikeservice_interface;

/**
 * The data of the room-like service.
 */
public class Model {
    /**
     * Asks for the likes of one room or program, by its id.
     */
    public static class RoomlikeInfoReq {
        public String id;
    }

    /**
     * The like count.
     */
    public static class RoomlikeInfo {
        public long likeCount;
    }
}
